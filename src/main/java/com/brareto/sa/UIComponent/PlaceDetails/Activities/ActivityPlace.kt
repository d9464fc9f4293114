/*
 * Shows a place's name, address and icon from the model passed under Constant.PassingKeys.MODEL,
 * and offers two actions. A click from a signed-out user opens ActivityLogin instead. Otherwise
 * the same model goes on under the same key: to AddOrderDetailsActivity for btn_order, or to
 * PlaceCommentsActivity for any other clicked view.
 */
package com.brareto.sa.UIComponent.PlaceDetails.Activities

import android.os.Bundle
import android.view.View
import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.R
import com.brareto.sa.UIComponent.Authentication.Activities.ActivityLogin
import com.brareto.sa.UIComponent.Order.Activities.AddOrderDetailsActivity
import com.brareto.sa.Utils.Constants.Constant
import com.brareto.sa.Utils.Extentions.loadImageFromUrl
import com.brareto.sa.Utils.Extentions.onStartActivity
import com.brareto.sa.data.Model.PlaceGoogleDetails.PlaceGoogleModel
import kotlinx.android.synthetic.main.activity_place_details.*

/**
 * A place that is not a special store, as PlacesFragment passes it; ordering and comments take the
 * same model on.
 */
class ActivityPlace : ParentActivity() {

    var mPlace: PlaceGoogleModel? = null

    override fun getLayoutId() = R.layout.activity_place_details

    override fun isFullScreen() = false

    override fun shouldHideInputType() = false

    override fun shouldConfigureToolbar() = false

    override fun initViews() {
        // A missing extra leaves mPlace null; the texts are then empty and the image gets a null
        // url, which clears it.
        mPlace = intent.getSerializableExtra(Constant.PassingKeys.MODEL) as PlaceGoogleModel?
        tv_name.text = mPlace?.name
        tv_addresse.text = mPlace?.address
        iv_place_image.loadImageFromUrl(mPlace?.icon)
        onSetActionToView(btn_order, btn_comments)
    }

    override fun onClick(v: View?) {
        if (!preferancesHelper.loginStatus) {
            onStartActivity(ActivityLogin())
            return
        }
        val bundle = Bundle()
        bundle.putSerializable(Constant.PassingKeys.MODEL, mPlace)
        onStartActivity(if (v == btn_order) AddOrderDetailsActivity() else PlaceCommentsActivity(), bundle)
    }
}
