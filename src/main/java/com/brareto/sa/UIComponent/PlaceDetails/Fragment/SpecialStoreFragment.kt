/*
 * Fills the store's rating, address, phone and website from mPlace, and lists its branches through
 * BranchesAdapter, which also receives the store's name and icon. initViews reads mPlace once, so
 * it must be set before the view is created. A null mPlace shows a rating of 0, empty texts and no
 * branches.
 */
package com.brareto.sa.UIComponent.PlaceDetails.Fragment

import android.view.View
import com.brareto.sa.Base.BaseFragment
import com.brareto.sa.R
import com.brareto.sa.UIComponent.PlaceDetails.Adapter.BranchesAdapter
import com.brareto.sa.data.Model.PlaceGoogleDetails.PlaceSpecialModel
import kotlinx.android.synthetic.main.fragment_special_store.view.*

/**
 * The special store's details and branches; ActivitySpecialPlace sets mPlace before showing it.
 */
class SpecialStoreFragment : BaseFragment() {
    var mPlace: PlaceSpecialModel? = null

    override fun getLayoutId(): Int = R.layout.fragment_special_store

    override fun initViews(view: View) {
        val store = mPlace?.store
        view.rb_store.rating = store?.rate ?: 0f
        view.tv_store_address.text = store?.address
        view.tv_store_phone.text = store?.phone
        view.tv_store_website.text = store?.placeWebsite
        val adapter = BranchesAdapter(requireContext(), mPlace?.branches.orEmpty().toMutableList())
        adapter.setNameAndIcon(store?.name, store?.icon)
        view.rv_branches.adapter = adapter
    }

    override fun onClick(v: View) {}
}
