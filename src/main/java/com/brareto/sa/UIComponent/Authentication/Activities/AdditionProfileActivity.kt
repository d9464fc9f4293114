/*
 * Collects extra profile data (name, email, city, gender and an optional avatar) and uploads it
 * through userRepositry. City choices come from the cached Cash.mCityModel and gender choices from
 * a string array. Item clicks store the picks in mCityModel and gender. The avatar follows a
 * chain: a tap on the image asks for storage permission, the permission callback opens the
 * gallery, and onActivityResult turns the chosen file into a multipart part. Accept validates the
 * fields, then uploads. On success it saves the returned user, marks the user as logged in and
 * opens the home screen.
 */
package com.brareto.sa.UIComponent.Authentication.Activities

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.ArrayAdapter
import androidx.annotation.RequiresApi
import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.R
import com.brareto.sa.Network.Extentions.userRepositry
import com.brareto.sa.Network.UtilNetwork.onPrepareImagePart
import com.brareto.sa.UIComponent.Home.Activities.HomeActivity
import com.brareto.sa.Utils.Constants.Constant
import com.brareto.sa.Utils.Extentions.getTextValue
import com.brareto.sa.Utils.Extentions.loadImageFromUri
import com.brareto.sa.Utils.Extentions.onPrintLog
import com.brareto.sa.Utils.Extentions.showErrorToast
import com.brareto.sa.Utils.Extentions.startBaseActivity
import com.brareto.sa.Utils.Permissions.onStartStoragePermission
import com.brareto.sa.Utils.Utilities.ImageUtils
import com.brareto.sa.data.Model.CountryModel.Country
import com.brareto.sa.data.local.Cash
import kotlinx.android.synthetic.main.activity_adition_info.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import java.io.File
import java.io.FileNotFoundException

class AdditionProfileActivity : ParentActivity() {
    override fun getLayoutId(): Int = R.layout.activity_adition_info

    /**
     * Stays null until a gender item is picked, and onValidateInputs refuses to submit while it is
     * null.
     */
    var gender: String? = null
    /**
     * Holds the city entry picked from sp_cities, and its id is what gets sent.
     */
    var mCityModel: Country? = null

    /**
     * Null when no image has been picked, and it is passed to onUpdateProfile as it is.
     */
    var part: MultipartBody.Part? = null
    override fun shouldHideInputType(): Boolean = true

    override fun initViews() {
        setToolbarTitle(getString(R.string.addition_info))
        onSetCities(Cash.mCityModel)
        onSetGender()
        val mViews = arrayOf(edit_image, btn_accept)
        onSetActionToView(*mViews)
    }

    override fun isFullScreen(): Boolean = false

    override fun shouldConfigureToolbar(): Boolean = true

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The same request code serves both the permission request and the gallery intent, and
        // each is told apart by the callback it arrives in.
        if (requestCode == Constant.PermissionCode.STORAGE && resultCode == Activity.RESULT_OK) {
            try {
                // A RESULT_OK without data, or without a path, changes nothing.
                val imageUri = data?.data ?: return
                val selectedImagePath = ImageUtils.getRealPathFromURI(this, imageUri) ?: return
                val file = File(selectedImagePath)
                try {
                    // If onPrepareImagePart throws FileNotFoundException, part keeps its previous
                    // value and the preview is not updated.
                    part = onPrepareImagePart("avatar", file.path)
                    loadImageFromUri(edit_image, file.path)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }

            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }

        }

    }

    override fun onClick(view: View?) {
        when (view) {
            // This tap only starts the permission request, and the gallery opens later from
            // onRequestPermissionsResult.
            edit_image -> onStartStoragePermission(this)
            btn_accept -> UpdateUserData()
        }
    }

    override fun onRequestPermissionsResult(permsRequestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Any non-empty result opens the gallery, even when the permission was denied.
        if (permsRequestCode == Constant.PermissionCode.STORAGE && grantResults.isNotEmpty()) {
            val galleryIntent = Intent(Intent.ACTION_PICK)
            galleryIntent.type = "image/*"
            startActivityForResult(galleryIntent, Constant.PermissionCode.STORAGE)
        }
    }

    private fun UpdateUserData() {
        // Failed validation returns before any coroutine or progress dialog is started.
        if (!onValidateInputs()) return
        scope.launch(Dispatchers.Main) {
            showProgressDialog()
            // The string concatenation turns values into text, so city id 5 becomes "5".
            // Validation has already ruled out a null mCityModel and a null gender, so neither is
            // sent as "null".
            val profileData = userRepositry.onUpdateProfile(
                getTextValue(edit_name),
                getTextValue(et_email),
                "" + mCityModel?.id,
                "" + gender, part
            )
            hideProgressDialog()
            if (profileData != null) {
                // The returned profile replaces the stored userData, and loginStatus is set here
                // instead of at login for accounts that reach this screen.
                preferancesHelper.userData = profileData
                preferancesHelper.loginStatus = true
                startBaseActivity(this@AdditionProfileActivity, HomeActivity())
            }
        }


    }


    fun onSetCities(b: Country?) {
        // The dropdown shows the names from onGetCities, and the clicked position i is used as the
        // index into b.cities, so both lists are read in the same order.
        val mArrayAdapter = ArrayAdapter(this, R.layout.dropdown_menu_popup_item, (b?.onGetCities() as List<String?>))
        sp_cities.setAdapter(mArrayAdapter)
        sp_cities.setOnItemClickListener { _, _, i, _ ->
            onPrintLog("$i")
            mCityModel = b.cities[i]
        }
    }

    fun onSetGender() {
        val mArrayAdapter = ArrayAdapter(this, R.layout.dropdown_menu_popup_item, resources.getStringArray(R.array.arr_gender))
        sp_gender.setAdapter(mArrayAdapter)
        sp_gender.setOnItemClickListener { _, _, i, _ ->
            onPrintLog("$i")
            // Position 0 maps to "male" and any other position maps to "female", which follows the
            // order of arr_gender.
            gender = if (i == 0) "male" else "female"
        }
    }

    /**
     * Checks run from top to bottom and stop at the first failure, so only one toast shows. Email
     * and image are not checked, so an empty email goes out as an empty string.
     */
    fun onValidateInputs(): Boolean {
        return when {
            edit_name?.let { getTextValue(it) } == "" -> {
                showErrorToast(R.string.message_chk_name)
                false
            }
            mCityModel == null -> {
                showErrorToast(R.string.message_chk_city)
                false
            }
            gender == null -> {
                showErrorToast(R.string.message_chk_gender)
                false
            }
            else -> true
        }
    }
}
