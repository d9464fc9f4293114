/*
 * Full-screen view of one image whose URL arrives as the MODEL string extra. It has no clickable
 * actions, so onClick is empty.
 */
package com.brareto.sa.UIComponent.Common.Activities

import android.view.View
import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.R
import com.brareto.sa.Utils.Constants.Constant
import com.brareto.sa.Utils.Extentions.loadImageFromUrl
import kotlinx.android.synthetic.main.activity_view_photo.*

class ViewPhotoActivity : ParentActivity() {

    override fun getLayoutId() = R.layout.activity_view_photo

    override fun isFullScreen() = true

    override fun shouldHideInputType() = false

    override fun shouldConfigureToolbar() = false

    override fun initViews() {
        // A missing extra means getStringExtra hands null to loadImageFromUrl.
        iv_photo.loadImageFromUrl(intent.getStringExtra(Constant.PassingKeys.MODEL))
    }

    override fun onClick(v: View?) {}
}
