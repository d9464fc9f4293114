/*
 * Feeds Ad images to an auto image slider. getCount reports the list size, and each page shows one
 * ad's full image. Ads that carry a non-zero store_id open ActivitySpecialPlace for that store
 * when tapped.
 */
package com.brareto.sa.UIComponent.Settings.Controller.Slider

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import butterknife.ButterKnife

import com.brareto.sa.R
import com.brareto.sa.UIComponent.PlaceDetails.Activities.ActivitySpecialPlace
import com.brareto.sa.Utils.Constants.Constant
import com.brareto.sa.Utils.Extentions.loadImageFullFromUrl
import com.brareto.sa.Utils.Extentions.onStartActivity
import com.brareto.sa.data.Model.HomeAds.Ad
import com.smarteist.autoimageslider.SliderViewAdapter

class ImagesAdapter(var context: Context, var urls: MutableList<Ad>) :
    SliderViewAdapter<ImagesAdapter.SliderAdapterVH>(){

    override fun getCount(): Int {
        return urls.size
    }
    override fun onBindViewHolder(viewHolder: SliderAdapterVH?, position: Int) {
        viewHolder?.slider?.loadImageFullFromUrl(urls[position].image)
        // A store_id of 0 means there is no target store, so the listener is cleared. Clearing
        // matters because a recycled page may still hold the click handler of an earlier ad.
        if (urls[position].store_id != 0){
            viewHolder?.slider?.setOnClickListener {
                val bundle = Bundle()
                // The store id is put in the bundle under Constant.PassingKeys.MODEL. The position
                // is captured when the listener is set.
                bundle.putInt(Constant.PassingKeys.MODEL, urls[position].store_id)
                onStartActivity(context,ActivitySpecialPlace(),bundle)
            }
        } else viewHolder?.slider?.setOnClickListener(null)
    }

    override fun onCreateViewHolder(parent: ViewGroup?): SliderAdapterVH {
        val inflate =
            LayoutInflater.from(parent?.context).inflate(R.layout.item_slider, parent, false)
        return SliderAdapterVH(inflate)
    }

    inner class SliderAdapterVH(itemView: View) : SliderViewAdapter.ViewHolder(itemView) {
        /**
         * The view is looked up once when the holder is created, so later binds reuse it.
         */
        var slider: ImageView? = itemView.findViewById(R.id.iv_slider)
        init {
            ButterKnife.bind(this,itemView)
        }
    }
}
