/*
 * Collects the order text and up to three images for a place passed in through the intent, then
 * hands the updated place to the location step. If the user is not logged in, it opens the login
 * screen instead. The image picker's results are appended to img_data and pushed to the adapter.
 * Deletions remove the same position from both, so the list and the adapter must stay
 * index-aligned. On continue, the details text and image list are written into mPlace, which is
 * passed on in a bundle.
 */
package com.brareto.sa.UIComponent.Order.Activities

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.annotation.RequiresApi

import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.Listners.RemoveItemListner
import com.brareto.sa.R
import com.brareto.sa.UIComponent.Authentication.Activities.ActivityLogin
import com.brareto.sa.UIComponent.Order.Controllers.ImagesAdapter
import com.brareto.sa.Utils.Constants.Constant
import com.brareto.sa.Utils.Extentions.loadImageFromUrl
import com.brareto.sa.Utils.Extentions.onStartActivity
import com.brareto.sa.Utils.Extentions.onSelectImages
import com.brareto.sa.Utils.Extentions.showSuccesToast
import com.brareto.sa.Utils.Extentions.showErrorToast
import com.brareto.sa.data.Model.PlaceGoogleDetails.PlaceGoogleModel
import com.fxn.pix.Pix

import kotlinx.android.synthetic.main.activity_add_order_details.*

import okhttp3.MultipartBody

class AddOrderDetailsActivity : ParentActivity(),RemoveItemListner {
     var mPlace: PlaceGoogleModel?=null
     var parts:MutableList<MultipartBody.Part> = mutableListOf()
     /**
      * Created in SetAdapter during initViews; onActivityResult and onDeleteClick both assume it
      * already exists.
      */
     lateinit var adapter: ImagesAdapter
     /**
      * Image paths returned by the picker, in display order; this is the list stored on mPlace
      * when the user continues.
      */
     var img_data: ArrayList<String>  = ArrayList()
    companion object {
        // Request code passed to onSelectImages and matched in onActivityResult; @JvmField exposes
        // it to Java as a plain static field.
        @JvmField
        var IMAGECODE = 101;
        }

    override fun shouldConfigureToolbar(): Boolean {
        return true;
    }

    override fun isFullScreen(): Boolean {
        return false;
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_order_details
    }


    override fun initViews() {
       // Runs first so the title and icon come from the intent's place model before the rest of
       // the screen is set up.
       onSetUidata()
        onSetActionToView(add_order_images,btn_continue)
        parts = mutableListOf()
        setToolbarTitle(getString(R.string.delever_order))
        SetAdapter()
    }

    private fun SetAdapter() {
        adapter = ImagesAdapter(this, mutableListOf())
        adapter.listner = this
        recycler.adapter = adapter
    }
    private fun onSetUidata() {
        // The cast is nullable, so a missing extra leaves mPlace null and the later writes through
        // ?. are simply skipped.
        mPlace = intent.getSerializableExtra(Constant.PassingKeys.MODEL) as PlaceGoogleModel?
        title_text?.text = mPlace?.name
        iv_place_image.loadImageFromUrl(mPlace?.icon)
    }
    override fun shouldHideInputType(): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        when(v){
            add_order_images->{
                onAddImage()
            }
            btn_continue->{
                onAddOrderDetails()
            }
        }
    }

    fun onAddOrderDetails(){
        if (preferancesHelper.loginStatus){
            // Only an exactly empty field is rejected; text made only of spaces passes.
            if (order_details?.text.toString() == ""){
                order_details.setError(getString(R.string.write_your_order_details))
            }else{
                mPlace?.details = order_details?.text.toString()
                mPlace?.images = img_data
                var bundle = Bundle()
                bundle.putSerializable(Constant.PassingKeys.MODEL,mPlace)
                onStartActivity(this,AddOrderLocationActivity(),bundle)
            }
        }else{
            onStartActivity(this, ActivityLogin(),null)
        }

    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both must match; a cancelled pick or another request code leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == IMAGECODE){
            val returnValue =
                    data!!.getStringArrayListExtra(Pix.IMAGE_RESULTS)
            // New paths are appended after the existing ones, and then the whole list is handed to
            // the adapter.
            img_data.addAll(returnValue)
            adapter.updateAll(img_data)
            if (parts.size > 0){
                showSuccesToast(getString(R.string.images_added_succes))
            }
        }
    }

    fun onAddImage(){
        // The count is capped at three. For example, with one image already chosen, the picker is
        // asked for at most 3 - 1 = 2 more.
        if (img_data.size < 3){
            onSelectImages(this, IMAGECODE,3 - img_data.size)
        }else{
            showErrorToast(getString(R.string.msg_add_img))
        }
    }

    override fun onDeleteClick(position: Int) {
        // The same index is removed from img_data and from the adapter, which keeps the two lists
        // aligned.
        img_data.removeAt(position)
        adapter.Delete(position)
    }
}
