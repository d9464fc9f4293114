/*
 * Turns a local file path into a named multipart form-data part for upload. Each function builds a
 * File from the path, sends it as a request body with a wildcard image or audio media type, and
 * uses the file's own name as the part's filename.
 */
package com.brareto.sa.Network.UtilNetwork

import android.os.Build
import androidx.annotation.RequiresApi
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

@RequiresApi(Build.VERSION_CODES.KITKAT)
fun onPrepareImagePart(
    partName:String,
    fileUri:String
): MultipartBody.Part {
    val file: File = File(fileUri)
    // The body streams from the file when the request is written, so a missing or unreadable file
    // fails at send time rather than here.
    val requestBody: RequestBody = RequestBody.create(MediaType.parse("image/*"), file!!)

    return  MultipartBody.Part.createFormData(partName,file!!.name,requestBody)!!
}

@RequiresApi(Build.VERSION_CODES.KITKAT)
fun onPrepareSoundPart(
        partName:String,
        fileUri:String
): MultipartBody.Part {
    val file: File = File(fileUri)
    // Same as the image variant except for the audio media type.
    val requestBody: RequestBody = RequestBody.create(MediaType.parse("audio/*"), file!!)

    return  MultipartBody.Part.createFormData(partName,file!!.name,requestBody)!!
}
