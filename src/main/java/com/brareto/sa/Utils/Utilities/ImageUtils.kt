package com.brareto.sa.Utils.Utilities

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore

object ImageUtils {

    /**
     * The file path behind a picked image: the media store's path for a content uri, the path
     * itself for a file uri.
     */
    fun getRealPathFromURI(context: Context, uri: Uri?): String? {
        // A null uri gives null. A file uri gives its path without a query.
        if (uri == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri?.path
        context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use {
            // Only the first row is read.
            if (it.moveToFirst()) return it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
        }
        // If the query returns nothing or an empty cursor, the uri's own path is used.
        return uri.path
    }

    /**
     * Decodes the file scaled down by powers of two while it stays at least width by height.
     */
    fun getBitmap(path: String, width: Int, height: Int): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // This first pass reads only the size. An unreadable file leaves outWidth at -1, so the
        // loop never runs and the second decode returns null.
        BitmapFactory.decodeFile(path, options)
        var sampleSize = 1
        // Example: 4000x3000 with 1000x700 gives sample 4 (1000x750), since at 8 the width would
        // drop to 500.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        return BitmapFactory.decodeFile(path, options)
    }
}
