/*
 * Shows an image message or a map-location message in one reusable row by switching between an
 * image view and a MapView. onBindData loads the image and sends image taps to the listener.
 * onStartMap runs the MapView lifecycle calls and requests the map asynchronously. onMapReady then
 * keeps the map and calls setMarker, which reads the model stored by the latest bind call.
 */
package com.brareto.sa.UIComponent.Conversation.Controllers

import android.content.Context
import android.view.View
import com.brareto.sa.Base.ParentRecyclerViewHolder
import com.brareto.sa.Listners.OnGetImageSelected
import com.brareto.sa.R
import com.brareto.sa.Utils.Extentions.loadChatImageFromUrl
import com.brareto.sa.Utils.Extentions.loadImageFromUrl
import com.brareto.sa.Utils.Extentions.setVisibility
import com.brareto.sa.data.Model.ConversationModel.Messages
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.android.synthetic.main.item_chat_image_sender.view.*

class ChatImageMapHolder(itemView: View) : ParentRecyclerViewHolder(itemView),
    OnMapReadyCallback {
    var model: Messages? = null
    // Stays null until onMapReady runs, so setMarker's map calls do nothing before then.
    var mGoogleMap: GoogleMap? = null
    var context: Context? = null
    var mLiastner: OnGetImageSelected? = null
    private fun setMarker(model: Messages?) {
        // Image messages get no marker.
        if (model?.type == "image") {

        } else {
            // If onGetGeoModel returns null, the slot stays null and no marker position is set.
            val locations =
                arrayOfNulls<LatLng>(1)
            val obj = model?.onGetGeoModel()

            locations[0] = obj?.let { LatLng(it.lat, obj.lang) }
            val options = MarkerOptions()
            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.vectorperson))
            options.title(options.title)
            mGoogleMap?.setOnMapClickListener { }
            // A recycled holder's map drops the marker of the message it showed before.
            mGoogleMap?.clear()
            locations.get(0)?.let { options.position(it) }
            mGoogleMap?.addMarker(options)
            // Centers on the location at zoom level 14.
            mGoogleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(locations.get(0), 14.0f))
        }
    }

    fun onBindData(context: Context?, model: Messages?, mLiastner: OnGetImageSelected?) {
        this.context = context
        this.model = model
        this.mLiastner = mLiastner
        // The holder is recycled between image and map rows, so both views are set every time.
        containerView.chat_msgs.setVisibility(true)
        containerView.map.setVisibility(false)
        // Content containing "http" is used as the URL. Any other content, such as a bare file
        // name, is appended to the upload base path. A null model or content throws here.
        if (model?.content?.contains("http")!!) {

            containerView.chat_msgs?.loadChatImageFromUrl(
                model?.content
            )
        } else
            containerView.chat_msgs?.loadChatImageFromUrl(
                "https://chat.example/chatuploads/" + model?.content
            )

        containerView.prof_img?.loadImageFromUrl(model?.avatar)
        containerView.chat_msgs.setOnClickListener() {

            // Reports the raw content string, not the URL that was built from it.
            mLiastner?.onGetValue(model?.content!!)
        }

    }

    override fun onMapReady(googleMap: GoogleMap) {
        mGoogleMap = googleMap
        MapsInitializer.initialize(context)

        setMarker(model)
    }

    fun onStartMap(context: Context?, model: Messages?) {
        this.model = model
        this.context = context
        containerView.chat_msgs.setVisibility(false)
        containerView.map.setVisibility(true)
        containerView.prof_img?.loadImageFromUrl(model?.avatar)
        // The MapView needs onCreate and onResume before it draws, and each bind calls them again.
        containerView.map?.onCreate(null)
        containerView.map?.onResume()
        // The model is stored before this request because onMapReady reads it once the map is
        // ready.
        containerView.map?.getMapAsync(this)
        try {


            // Any exception from initialization is printed and swallowed, and binding goes on.
            MapsInitializer.initialize(context)
        } catch (e: Exception) {

            e.printStackTrace()

        }
    }
}
