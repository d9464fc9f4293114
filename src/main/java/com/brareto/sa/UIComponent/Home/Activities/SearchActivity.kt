/*
 * Searches stores by the typed name near the stored position, lists them, and opens a place screen
 * for a tapped row. onClick serves btn_search, the only view wired to it. It sends the text with
 * the lat and lang from preferences and replaces the adapter's rows with the result, or with an
 * empty list when the call gives null. The empty-state view shows whenever nothing came back.
 */
package com.brareto.sa.UIComponent.Home.Activities

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.Listners.OnItemClickListener
import com.brareto.sa.Network.Extentions.homeRepositry
import com.brareto.sa.R
import com.brareto.sa.UIComponent.Home.Controller.PlaceAdapter
import com.brareto.sa.UIComponent.PlaceDetails.Activities.ActivityPlace
import com.brareto.sa.UIComponent.PlaceDetails.Activities.ActivitySpecialPlace
import com.brareto.sa.Utils.Constants.Constant
import com.brareto.sa.Utils.Extentions.getTextValue
import com.brareto.sa.Utils.Extentions.onStartActivity
import com.brareto.sa.Utils.Extentions.setVisibility
import kotlinx.android.synthetic.main.activity_search.*
import kotlinx.coroutines.launch

class SearchActivity : ParentActivity(), OnItemClickListener {

    lateinit var mAdapter: PlaceAdapter

    override fun getLayoutId() = R.layout.activity_search

    override fun isFullScreen() = false

    override fun shouldHideInputType() = false

    override fun shouldConfigureToolbar() = false

    override fun initViews() {
        mAdapter = PlaceAdapter(this, arrayListOf())
        // Row taps arrive in onItemClick below because this activity registers itself as the
        // listener.
        mAdapter.setOnItemClickListener(this)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = mAdapter
        onSetActionToView(btn_search)
    }

    override fun onClick(v: View?) {
        scope.launch {
            showProgressDialog()
            val places = homeRepositry.onSearchStores(
                getTextValue(et_search),
                preferancesHelper.lat,
                preferancesHelper.lang
            )?.onGetAllPlaces() ?: arrayListOf()
            hideProgressDialog()
            mAdapter.updateAll(places)
            mState.setVisibility(places.isEmpty())
        }
    }

    // Opened as PlacesFragment opens them: a special store by id, any other place as a whole.
    override fun onItemClick(view: View, position: Int) {
        // position indexes the adapter's own copy of the rows, the list that updateAll last set.
        val place = mAdapter.getData()[position]
        val bundle = Bundle()
        val target = if (place.isSpecialStore) {
            bundle.putInt(Constant.PassingKeys.MODEL, place.id)
            ActivitySpecialPlace()
        } else {
            bundle.putSerializable(Constant.PassingKeys.MODEL, place)
            ActivityPlace()
        }
        onStartActivity(target, bundle)
    }
}
