/*
 * Lets the user edit their profile name, email and avatar, starting from the user data held in
 * preferancesHelper. Tapping the image asks for storage permission, the permission result opens an
 * image picker, and onActivityResult keeps the picked image as a multipart part and shows a
 * preview. Tapping accept validates the fields, then sends the name, email and part to the user
 * repository in a coroutine, and stores a non-null reply as the new user data. The STORAGE request
 * code links the permission request, the picker and its result.
 */
package com.brareto.sa.UIComponent.Settings.Activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.Network.Extentions.getUserRepositry
import com.brareto.sa.Network.UtilNetwork.onPrepareImagePart
import com.brareto.sa.R
import com.brareto.sa.Utils.Constants.Constant
import com.brareto.sa.Utils.Extentions.getTextValue
import com.brareto.sa.Utils.Extentions.isValidEmail
import com.brareto.sa.Utils.Extentions.loadImageFromUri
import com.brareto.sa.Utils.Extentions.loadImageFromUrl
import com.brareto.sa.Utils.Extentions.onStartActivity
import com.brareto.sa.Utils.Extentions.showErrorToast
import com.brareto.sa.Utils.Extentions.showSuccesToast
import com.brareto.sa.Utils.Permissions.onStartStoragePermission
import com.brareto.sa.Utils.Utilities.ImageUtils
import com.brareto.sa.data.Model.UserData.UserData
import kotlinx.android.synthetic.main.activity_edit_profile.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import java.io.File
import java.io.FileNotFoundException

class EditProfileActivity : ParentActivity() {
    /**
     * Stays null until an image is picked and turned into a part, and is passed to the update as
     * it is, so an update without a new image sends null here.
     */
    var part: MultipartBody.Part? = null

    override fun shouldHideInputType(): Boolean {
        return true
    }

    override fun initViews() {
        setToolbarTitle(getString(R.string.edit_profile))
        // The avatar, name and email come from the stored user data; if no user is stored, null is
        // passed for each.
        loadImageFromUrl(
                view = edit_image
                , url = preferancesHelper.getUserData()?.avatar
        )
        edit_name.editText?.setText(preferancesHelper.getUserData()?.name)
        et_email.editText?.setText(preferancesHelper.getUserData()?.email)



        // These are the three views that onClick handles.
        onSetActionToView(
                tv_change_password
                , edit_image
                , btn_accept

        )


    }

    override fun shouldConfigureToolbar(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_profile
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(reqCode, resultCode, data)
        // Only results from the picker started in onRequestPermissionsResult are handled here,
        // since it reuses the STORAGE code.
        if (reqCode == Constant.PermissionCode.STORAGE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // A RESULT_OK reply without data, or without a path, changes nothing.
                    val uri: Uri? = data?.data ?: return
                    val file = File(ImageUtils.getRealPathFromURI(this, uri) ?: return)
                    // The picked file goes under the form field name "avatar". The part is kept
                    // until accept is tapped, and a later pick replaces it.
                    part = onPrepareImagePart(partName = "avatar", fileUri = file.path)
                    loadImageFromUri(edit_image, file.path)

                } catch (e: FileNotFoundException) {
                    // A missing file is only logged, and no toast is shown.
                    e.printStackTrace()
                }
            }

        }
    }

    override fun onClick(v: View?) {
        when (v) {
            edit_image -> {
                onStartStoragePermission(this)

            }
            tv_change_password -> {
                onStartActivity(this, ChangePasswordActivity(), null)
            }
            btn_accept -> {
                UpdateUserData()
            }
        }
    }

    override fun onRequestPermissionsResult(
            permsRequestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        // Only the storage request code opens the picker, and an empty grant array means the dialog
        // was dismissed; denied grants still reach the picker, since the values are not checked.
        if (permsRequestCode == Constant.PermissionCode.STORAGE && grantResults.isNotEmpty()) {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            startActivityForResult(intent, Constant.PermissionCode.STORAGE)

        }
    }

    private fun UpdateUserData() {
        // Nothing is sent when a field fails validation, because onValidateInputs has already
        // shown the error toast.
        if (onValidateInputs()) {
            // Runs on the main thread so the progress dialog and toasts can touch views; the
            // repository call suspends without blocking the UI, and ends with the screen.
            scope.launch(Dispatchers.Main) {

                showProgressDialog()
                val response: UserData? = getUserRepositry().onUpdateProfile(
                        name = edit_name.getTextValue()
                        ,
                        email = et_email.getTextValue()
                        ,
                        city = "",
                        gender = "",
                        part = part)
                hideProgressDialog()
                // A null reply leaves the stored user data unchanged and shows no success toast.
                if (response != null) {
                    preferancesHelper.setUserData(response)
                    showSuccesToast(
                            getString(R.string.msg_profile_update)
                    )
                }
            }
        }

    }

    /**
     * Checks run in order and stop at the first failure, showing one toast: an empty name, then an
     * empty email, then a malformed email. For example, name "Sam" with email "abc" passes the
     * first two checks and fails the third, which shows the same message as an empty email.
     */
    fun onValidateInputs(): Boolean {
        if (edit_name?.getTextValue() == "") {
            showErrorToast(R.string.message_chk_name)
            return false
        }

        if (et_email?.getTextValue() == "") {
            showErrorToast(R.string.message_chk_email)
            return false
        }

        if (!et_email?.getTextValue().isValidEmail()) {
            showErrorToast(R.string.message_chk_email)
            return false
        }

        return true
    }
}
