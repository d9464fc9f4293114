package com.brareto.sa.Utils.Permissions

import android.Manifest
import android.app.Activity
import android.os.Build

import androidx.core.app.ActivityCompat

import com.brareto.sa.Utils.Constants.Constant

/**
 * Asks for reading images; the answer reaches the activity's onRequestPermissionsResult under
 * Constant.PermissionCode.STORAGE, also when it was granted before.
 */
fun onStartStoragePermission(activity: Activity) {
    // Android 13 and later ask for READ_MEDIA_IMAGES, earlier versions for READ_EXTERNAL_STORAGE.
    val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        Manifest.permission.READ_MEDIA_IMAGES
    else
        Manifest.permission.READ_EXTERNAL_STORAGE
    ActivityCompat.requestPermissions(activity, arrayOf(permission), Constant.PermissionCode.STORAGE)
}
