/*
 * Lists the cached addresses and lets the user pick one, delete one or go to a map. Tapping a row
 * dismisses and sends that entry to the listener with true; the open-map button dismisses and
 * sends null with false. The adapter's position callback deletes that address through the
 * repository, and a non-null result replaces the cached list and closes the dialog.
 */
package com.brareto.sa.UIComponent.Order.Components

import android.view.View
import com.brareto.sa.Base.BaseDialog
import com.brareto.sa.Listners.OnGetPositionSelected
import com.brareto.sa.Listners.OnItemClickListener
import com.brareto.sa.Listners.onGeSelectionListner
import com.brareto.sa.Network.Extentions.scope
import com.brareto.sa.Network.Extentions.userRepositry
import com.brareto.sa.R
import com.brareto.sa.UIComponent.Order.Controllers.AddressAdapter
import com.brareto.sa.data.local.Cash
import kotlinx.android.synthetic.main.dialog_addresse.view.*
import kotlinx.coroutines.launch

class AddresseDialog(listner: onGeSelectionListner) : BaseDialog(), OnItemClickListener {
    var adapter: AddressAdapter? = null

    var listener:onGeSelectionListner = listner
    init {
        setCancelable(true)

    }

    override fun getLayoutId(): Int = R.layout.dialog_addresse

    override fun initViews(view: View) {
        // Cash.mAddrssesData and the host activity must both be set before the views are built,
        // since both are forced non-null here.
        adapter = AddressAdapter(activity!!, Cash.mAddrssesData!!)
        adapter?.setOnItemClickListener(this)
        requireView().recycler.adapter = adapter
        adapter?.listner = object : OnGetPositionSelected {
            override fun onGetPosition(position: Int) {
                // removes the address at the given position and refreshes the cached list
                scope.launch {
                    showLoading()
                    // The id is turned into a string, so a missing entry or id sends the text
                    // null.
                    val list = userRepositry.onRemoveAddresse(""+Cash.mAddrssesData?.get(position)?.id)
                    hideLoading()
                    list?.let {
                        Cash.mAddrssesData = it
                        dismiss()
                    }
                }
            }
        }

        requireView().btn_open_map.setOnClickListener {
            dismiss()
            listener.onGetPosition(null,false)

        }

    }

    override fun onClick(v: View?) {}

    override fun onItemClick(view: View, position: Int) {
        dismiss()
        listener.onGetPosition(Cash.mAddrssesData?.get(position),true)

    }

}
