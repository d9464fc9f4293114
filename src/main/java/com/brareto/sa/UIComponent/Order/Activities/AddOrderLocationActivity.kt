/*
 * Collects the delivery details for an order and sends it. The place arrives as a Serializable
 * extra. The delivery address is either a saved one or a new point picked on a map, and
 * btn_send_order posts everything. Saved addresses are fetched into Cash.mAddrssesData and shown
 * by AddresseDialog, which is handed this activity. A new address needs typed text first; the map
 * then opens centred on the stored position, and the chosen point goes to AddAddresseDialog.
 * Sending is refused until mAddresse is set.
 */
package com.brareto.sa.UIComponent.Order.Activities

import android.view.View
import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.Listners.onGeSelectionListner
import com.brareto.sa.Network.Extentions.ordersRepository
import com.brareto.sa.Network.Extentions.userRepositry
import com.brareto.sa.Network.UtilNetwork.onPrepareImagePart
import com.brareto.sa.R
import com.brareto.sa.UIComponent.Order.Components.AddAddresseDialog
import com.brareto.sa.UIComponent.Order.Components.AddresseDialog
import com.brareto.sa.Utils.Constants.Constant
import com.brareto.sa.Utils.Extentions.getTextValue
import com.brareto.sa.Utils.Extentions.onStartActivity
import com.brareto.sa.Utils.Extentions.setVisibility
import com.brareto.sa.Utils.Extentions.showErrorToast
import com.brareto.sa.data.Model.Addresse.AddresseModel
import com.brareto.sa.data.Model.PlaceGoogleDetails.PlaceGoogleModel
import com.brareto.sa.data.local.Cash
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import kotlinx.android.synthetic.main.activity_add_order_location.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Takes where and when for the order that AddOrderDetailsActivity collected, then sends it. A place
 * with no name is a special order, picked up at the device's position.
 */
class AddOrderLocationActivity : ParentActivity(), onGeSelectionListner, OnMapReadyCallback {
    lateinit var mPlace: PlaceGoogleModel
    /**
     * Set in the saved branch of onGetPosition, and onCreateOrder refuses to send while it is
     * null.
     */
    var mAddresse: AddresseModel? = null
    /**
     * Null until onMapReady runs, and before then onConfirmLocation does nothing.
     */
    var mGoogleMap: GoogleMap? = null

    override fun getLayoutId(): Int = R.layout.activity_add_order_location

    override fun isFullScreen(): Boolean = false

    override fun shouldHideInputType(): Boolean = false

    override fun shouldConfigureToolbar(): Boolean = true

    override fun initViews() {
        setToolbarTitle(getString(R.string.delever_order))
        // With no extra, a default PlaceGoogleModel takes its place, so mPlace is set before any
        // other use.
        mPlace = intent.getSerializableExtra(Constant.PassingKeys.MODEL) as PlaceGoogleModel? ?: PlaceGoogleModel()
        tv_pickup.text = if (isSpecial()) getString(R.string.current_location) else "${mPlace.name}\n${mPlace.address}"
        onSetActionToView(tv_deliver_address, btn_send_order, btn_confirm_location)
        // The MapView gets onCreate here, while onResume is forwarded only when the picker opens.
        map_view.onCreate(null)
    }

    private fun isSpecial() = mPlace.name.isEmpty()

    override fun onClick(v: View?) {
        when (v) {
            tv_deliver_address -> onShowAddresses()
            btn_send_order -> onCreateOrder()
            btn_confirm_location -> onConfirmLocation()
        }
    }

    private fun onShowAddresses() {
        scope.launch(Dispatchers.Main) {
            showProgressDialog()
            // A null answer becomes an empty list, so the dialog gets a list in every case.
            Cash.mAddrssesData = userRepositry.onAllAddresse() ?: emptyList()
            hideProgressDialog()
            AddresseDialog(this@AddOrderLocationActivity).show(supportFragmentManager, null)
        }
    }

    /**
     * A saved address is taken as it is; asking for a new one shows the map, starting at the
     * device's position, to pick where the typed address is.
     */
    override fun onGetPosition(model: AddresseModel?, isSaved: Boolean) {
        if (isSaved) {
            mAddresse = model
            tv_deliver_address.text = "${model?.name}\n${model?.address}"
        } else if (til_new_address.getTextValue().isBlank()) {
            til_new_address.error = getString(R.string.type_new_address_first)
        } else {
            til_new_address.error = null
            ll_pick_location.setVisibility(true)
            map_view.onResume()
            // Each new request calls getMapAsync again, so onMapReady recentres the camera every
            // time.
            map_view.getMapAsync(this)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mGoogleMap = googleMap
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
            LatLng(preferancesHelper.lat.toDoubleOrNull() ?: 0.0, preferancesHelper.lang.toDoubleOrNull() ?: 0.0), 14.0f))
    }

    /**
     * The point at the map's centre becomes the new address, which is then named and saved.
     */
    private fun onConfirmLocation() {
        // Without a ready map there is no centre to read, so the tap is ignored.
        val target = mGoogleMap?.cameraPosition?.target ?: return
        ll_pick_location.setVisibility(false)
        val newAddresse = AddresseModel(
            address = til_new_address.getTextValue(),
            lat = target.latitude,
            long = target.longitude
        )
        AddAddresseDialog(newAddresse, this).show(supportFragmentManager, null)
    }

    private fun onCreateOrder() {
        val to = mAddresse
        if (to == null) {
            showErrorToast(getString(R.string.msg_choose_address))
            return
        }
        // isSpecial is read once before the coroutine, so the same choice holds for every argument
        // below.
        val special = isSpecial()
        scope.launch(Dispatchers.Main) {
            showProgressDialog()
            // Empty place texts go as null, and the store id is sent only when positive, so id 0
            // sends null. A special order is picked up at the stored device position, which
            // becomes null if that position is unparsable. Unparsable price text is sent as 0.0.
            // Null images give null parts, so the repository uses the plain form.
            val res = ordersRepository.onCreateOrder(
                if (mPlace.id > 0) mPlace.id.toString() else null,
                mPlace.placeId.ifEmpty { null },
                mPlace.placeRef.ifEmpty { null },
                mPlace.name.ifEmpty { null },
                mPlace.icon.ifEmpty { null },
                if (special) getString(R.string.current_location) else mPlace.address,
                if (special) preferancesHelper.lat.toDoubleOrNull() else mPlace.lat,
                if (special) preferancesHelper.lang.toDoubleOrNull() else mPlace.lng,
                to.address,
                to.lat,
                to.long,
                til_deliver_time.getTextValue(),
                til_min_price.getTextValue().toDoubleOrNull() ?: 0.0,
                til_max_price.getTextValue().toDoubleOrNull() ?: 0.0,
                mPlace.details,
                mPlace.images?.map { onPrepareImagePart("images[]", it) }
            )
            hideProgressDialog()
            // Only a non-null reply moves on to the success screen; otherwise the user stays on
            // this form.
            if (res != null) onStartActivity(this@AddOrderLocationActivity, OrderSuccessfullyRequestedActivity(), null)
        }
    }
}
