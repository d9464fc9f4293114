/*
 * Shows a paged list of places fetched from homeRepositry for a type read from the fragment
 * arguments, and opens a detail screen when a row is tapped. initViews builds the adapter,
 * attaches the scroll listener unless the type equals Constant.GooglePlaces.ALL, and calls
 * onGetData, which resets paging and loads the first page; swipe-to-refresh calls it again. The
 * scroll listener asks loadMoreItems for each later page, which appends to both models and the
 * adapter. The fields page, page_number, isLoading and isLastPage are shared by these paths and
 * decide when another request may start.
 */
package com.brareto.sa.UIComponent.Home.Fragments

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brareto.sa.Base.BaseFragment
import com.brareto.sa.Listners.OnItemClickListener
import com.brareto.sa.Network.Extentions.homeRepositry
import com.brareto.sa.Network.Extentions.scope
import com.brareto.sa.R
import com.brareto.sa.UIComponent.Home.Controller.PlaceAdapter
import com.brareto.sa.UIComponent.PlaceDetails.Activities.ActivityPlace
import com.brareto.sa.UIComponent.PlaceDetails.Activities.ActivitySpecialPlace
import com.brareto.sa.Utils.Constants.Constant
import com.brareto.sa.Utils.Extentions.onStartActivity
import com.brareto.sa.Utils.Extentions.runLayoutAnimation
import com.brareto.sa.Utils.Extentions.setVisibility
import com.brareto.sa.data.Model.HomeData.Place
import kotlinx.android.synthetic.main.fragment_more_places.view.*
import kotlinx.coroutines.launch

class PlacesFragment : BaseFragment(), OnItemClickListener {
    var models: MutableList<Place>? = null
    var type: String? = null
    var isLoading = false
    var isLastPage = false
    var page = ""
    var page_number = 1


    private fun loadMoreItems() {
        scope.launch {
            val data = homeRepositry.onGetHomeData(type, preferancesHelper.lat, preferancesHelper.lang, page, page_number)
            requireView().progress_more?.setVisibility(false)
            isLoading = false
            if (data?.onGetAllPlaces() != null) {
                val wrapperList = data.onGetAllPlaces()
                page = data.nextPageToken
                // page_number only advances after a batch of 10 or more; a batch of 7 leaves it
                // unchanged.
                if (wrapperList.size >= 10)
                    page_number++
                if (page.isEmpty()) {
                    isLastPage = true
                }
                // Appending to models as well as the adapter keeps list positions matching rows
                // for onItemClick.
                models?.addAll(wrapperList)
                mAdapter.InsertAll(wrapperList)
            } else {
                // A null response also ends paging and shows the state view.
                isLastPage = true
                requireView().mState?.setVisibility(true)
            }
        }
    }

    private val recyclerViewOnScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val visibleItemCount: Int? = requireView().recycler?.layoutManager?.childCount
            val totalItemCount: Int? = requireView().recycler?.layoutManager?.itemCount
            val firstVisibleItemPosition: Int = (requireView().recycler?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            // Load the next page once the end of the list is reached
            if (!isLoading && !isLastPage) {
                // Example: 5 visible children starting at position 15 of 20 items gives 5 + 15 >=
                // 20, so a load starts; firstVisibleItemPosition >= 0 skips the -1 reported when
                // nothing is laid out.
                if (visibleItemCount!! + firstVisibleItemPosition >= totalItemCount!!
                    && firstVisibleItemPosition >= 0) {
                    requireView().progress_more!!.visibility = View.VISIBLE
                    // Setting isLoading before the request blocks duplicate loads from further
                    // onScrolled calls until loadMoreItems clears it.
                    isLoading = true
                    loadMoreItems()
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_more_places
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun initViews(view: View) {
        // Throws if the fragment was created without arguments.
        type = arguments!!.getString(Constant.PassingKeys.MODEL)
        models = mutableListOf()
        mAdapter = PlaceAdapter(context!!, arrayListOf())
        if (type != Constant.GooglePlaces.ALL)
            // Without the listener, the ALL type only ever shows the first page.
            requireView().recycler?.addOnScrollListener(recyclerViewOnScrollListener)
        mAdapter.setOnItemClickListener(this)
        requireView().recycler?.adapter = mAdapter
        requireView().recycler.runLayoutAnimation()
        onGetData()

        requireView().swiperefresh?.setOnRefreshListener {
            onGetData()
        }
    }

    override fun onClick(view: View) {

    }

    fun onGetData() {
        // Paging state is reset before the request so a refresh always starts from the first page.
        page = ""
        page_number = 1
        isLastPage = false
        scope.launch {
            requireView().mProgress?.setVisibility(true)
            requireView().mState?.setVisibility(false)
            isLoading = true
            val data = homeRepositry.onGetHomeData(type, preferancesHelper.lat, preferancesHelper.lang, page, page_number)
            requireView().swiperefresh?.setRefreshing(false)
            requireView().mProgress?.visibility = View.GONE
            isLoading = false
            if (data?.onGetAllPlaces() != null) {
                // The response list replaces models, so later appends in loadMoreItems go onto it.
                models = data.onGetAllPlaces()
                // Fewer than 10 items counts as the final page; exactly 10 stores the token and
                // moves page_number to 2.
                if (models!!.size < 10) {
                    isLastPage = true
                    if (models!!.isEmpty())
                        requireView().mState?.setVisibility(true)
                } else {
                    page = data.nextPageToken
                    page_number++
                }
                mAdapter.updateAll(models!!)
            } else {
                isLastPage = true
                requireView().mState?.setVisibility(true)
            }
        }
    }

    /**
     * Assigned in initViews; any use before that throws.
     */
    lateinit var mAdapter: PlaceAdapter
    override fun onItemClick(view: View, position: Int) {
        models?.let {
            if (it.size > 0) {
                val bundle = Bundle()
                // Special stores pass only their id as an Int, others pass the whole Place as a
                // Serializable, matching what each target activity reads.
                val target = if (it[position].isSpecialStore) {
                    bundle.putInt(Constant.PassingKeys.MODEL, models?.get(position)?.id!!)
                    ActivitySpecialPlace()
                } else {
                    bundle.putSerializable(Constant.PassingKeys.MODEL, models?.get(position))
                    ActivityPlace()
                }
                context.onStartActivity(target, bundle)
            }
        }
    }


}
