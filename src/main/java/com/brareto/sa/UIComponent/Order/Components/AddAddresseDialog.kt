/*
 * Saves the location held in the model as a new address under a name the user types. Accept calls
 * the repository in a coroutine while loading is shown. A non-null result replaces the cached list
 * and its first entry goes to the listener with true, while null keeps the dialog open.
 */
package com.brareto.sa.UIComponent.Order.Components

import android.view.View
import com.brareto.sa.Base.BaseDialog
import com.brareto.sa.Listners.onGeSelectionListner
import com.brareto.sa.Network.Extentions.scope
import com.brareto.sa.Network.Extentions.userRepositry
import com.brareto.sa.R
import com.brareto.sa.UIComponent.Order.Controllers.AddressAdapter
import com.brareto.sa.Utils.Extentions.getTextValue
import com.brareto.sa.data.Model.Addresse.AddresseModel
import com.brareto.sa.data.local.Cash
import kotlinx.android.synthetic.main.dialog_add_input.view.*
import kotlinx.coroutines.launch

open class AddAddresseDialog(
    var model: AddresseModel?,
    val listner: onGeSelectionListner

) : BaseDialog() {
    var adapter: AddressAdapter? = null

    init {
        // Back press and outside taps can't close it; only accept and cancel do.
        setCancelable(false)

    }

    override fun getLayoutId(): Int = R.layout.dialog_add_input

    override fun initViews(view: View) {
        requireView().tv_title.text = model?.address
        requireView().btn_accept.setOnClickListener {
            scope.launch {
                showLoading()
                // A null model sends null lat, long and address; the place name is read from the
                // input when accept is tapped.
                var addresses = userRepositry
                    .onAddAddresse(
                        model?.lat,
                        model?.long,
                        model?.address,
                        requireView().ed_place_name.getTextValue()
                    )
                hideLoading()
                addresses?.let {
                    dismiss()
                    Cash.mAddrssesData = it
                    // The first entry of the new list is passed with true.
                    listner.onGetPosition(Cash.mAddrssesData?.get(0), true)
                    dismiss()

                }
            }
        }

        requireView().btn_cancel.setOnClickListener { dismiss() }

    }

    override fun onClick(v: View?) {}


}
