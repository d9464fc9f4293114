/*
 * Builds the home screen by loading home data in scope. The ad slider is shown only when ads come
 * back, and the category strip is filled with two fixed entries (special order and all) followed
 * by the fetched categories. Tapping a strip entry past the first swaps a PlacesFragment into the
 * child fragment manager, keyed by slug. The first entry and the three order shortcuts start the
 * order screen instead. mCurrentSlag remembers the slug last opened, so a repeat tap does not
 * reload the list.
 */
package com.brareto.sa.UIComponent.Home.Fragments

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.brareto.sa.Base.BaseFragment
import com.brareto.sa.Base.replaceFragment
import com.brareto.sa.Listners.OnItemClickListener
import com.brareto.sa.Network.Extentions.homeRepositry
import com.brareto.sa.Network.Extentions.scope
import com.brareto.sa.R
import com.brareto.sa.UIComponent.Home.Activities.SearchActivity
import com.brareto.sa.UIComponent.Home.Controller.CategoryAdapter
import com.brareto.sa.UIComponent.Order.Activities.AddOrderDetailsActivity
import com.brareto.sa.UIComponent.Settings.Controller.Slider.ImagesAdapter
import com.brareto.sa.Utils.Constants.Constant
import com.brareto.sa.Utils.Constants.Constant.GooglePlaces
import com.brareto.sa.Utils.Extentions.onStartActivity
import com.brareto.sa.Utils.Extentions.setVisibility
import com.brareto.sa.data.Model.CategoryModel.CategoryModel
import com.brareto.sa.data.Model.HomeAds.Ad
import com.brareto.sa.data.Model.PlaceGoogleDetails.PlaceGoogleModel
import com.smarteist.autoimageslider.IndicatorAnimations
import com.smarteist.autoimageslider.SliderAnimations
import com.smarteist.autoimageslider.SliderView
import kotlinx.coroutines.launch

class FragmentMain: BaseFragment(), OnItemClickListener {

    lateinit var mAdapter: CategoryAdapter
    lateinit var model: CategoryModel
    /**
     * Positions match adapter positions: index 0 is special order, 1 is all, and fetched
     * categories start at 2.
     */
    var list: ArrayList<CategoryModel> = ArrayList()

    /**
     * Empty until a tab is tapped, and reset to empty by the special-order tab.
     */
    var mCurrentSlag: String? = ""

    /**
     * Rebuilds the list on every call, so the fixed entries stay at 0 and 1 and categories are
     * never appended twice. The initial all list is opened without setting mCurrentSlag, so the
     * first tap on all still replaces the fragment.
     */
    private fun onGetCategory(categories: List<CategoryModel>?) {
        list = ArrayList()
        list.add(CategoryModel(context?.getString(R.string.special_order), ""))
        list.add(CategoryModel(context?.getString(R.string.all), ""))
        categories?.let {
            list.addAll(it)
        }
        mAdapter = CategoryAdapter(context, list)
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = mAdapter
        mAdapter.setOnItemClickListener(this)
        onOpenPlaceFragment(GooglePlaces.ALL)
    }

    /**
     * The strip is built only for a non-empty categories list, so an empty reply leaves the
     * recycler without an adapter and mAdapter unset.
     */
    private fun onSetSlidder() {
        scope.launch {
            showProgressDialog()
            val result = homeRepositry.onHomeAds()

            val ads = result?.ads
            if (!ads.isNullOrEmpty()) {
                requireView().findViewById<CardView>(R.id.card_slidder)?.setVisibility(true)
                onLoadSlider(ads as MutableList<Ad>)
            } else {
                requireView().findViewById<CardView>(R.id.card_slidder)?.setVisibility(false)
            }

            result?.categories?.let {
                if (it.isNotEmpty())
                    onGetCategory(it)
            }

            hideProgressDialog()
        }
    }

    /**
     * Registering these views routes their clicks to onClick.
     */
    override fun initViews(view: View) {
        onSetActionToView(arrayOf(
            requireView().findViewById<EditText>(R.id.et_search),
            requireView().findViewById<LinearLayout>(R.id.ll_add_order),
            requireView().findViewById<LinearLayout>(R.id.ll_delever_water),
            requireView().findViewById<LinearLayout>(R.id.ll_delevre_gaz)
            )
        )
        onSetSlidder()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main
    }

    /**
     * Each branch compares by view identity against a fresh lookup, and unmatched views are
     * ignored.
     */
    override fun onClick(v: View) {
        when (v) {
            requireView().findViewById<LinearLayout>(R.id.ll_add_order),
            requireView().findViewById<LinearLayout>(R.id.ll_delever_water),
            requireView().findViewById<LinearLayout>(R.id.ll_delevre_gaz) -> {
                onStartOrderActivity()
            }
            requireView().findViewById<EditText>(R.id.et_search) -> {
                context.onStartActivity(SearchActivity(), null)
            }
            else -> {

            }
        }
    }

    private fun onStartOrderActivity() {
        // A special order is an order whose place is empty.
        context.onStartActivity(AddOrderDetailsActivity(), Bundle().apply { putSerializable(Constant.PassingKeys.MODEL, PlaceGoogleModel()) })
    }


    /**
     * Clears every flag and marks only the tapped entry before routing.
     */
    override fun onItemClick(view: View, position: Int) {
        for (i in 0 until list.size) {
            list[i].select = false
        }
        list[position].select = true
        mAdapter.updateAll(list)
        setCurrentTabFragment(position)
    }

    /**
     * For example, tapping index 3 twice opens list[3].slug only once, because the second tap
     * returns early. Tapping index 0 empties mCurrentSlag, so the next category tap always
     * reopens.
     */
    private fun setCurrentTabFragment(tabPosition: Int) {
        when (tabPosition) {
            0 -> {
                mCurrentSlag = ""
                onStartOrderActivity()
            }
            1 -> {
                if (mCurrentSlag == GooglePlaces.ALL) return
                mCurrentSlag = GooglePlaces.ALL
                onOpenPlaceFragment(GooglePlaces.ALL)
            }
            else -> {
                if (mCurrentSlag == list[tabPosition].slug)
                    return
                else {
                    mCurrentSlag = list[tabPosition].slug
                    onOpenPlaceFragment(list[tabPosition].slug)
                }
            }
        }
    }

    /**
     * A new adapter is made on each call, and the block is skipped if the slider view is absent.
     */
    fun onLoadSlider(urls: MutableList<Ad>) {
        val adapter = ImagesAdapter(context!!, urls)

        requireView().findViewById<SliderView>(R.id.sliderView)?.apply {
            setSliderAdapter(adapter)
            setIndicatorAnimation(IndicatorAnimations.WORM)
            setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION)
            autoCycleDirection = SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH
            scrollTimeInSec = 4
            startAutoCycle()
        }
    }



    /**
     * The slug goes under the same MODEL key that order extras use.
     */
    fun onOpenPlaceFragment(type: String) {
        val fragment = PlacesFragment()
        val bundle = Bundle()
        bundle.putString(Constant.PassingKeys.MODEL, type)
        fragment.arguments = bundle
        val transaction = childFragmentManager.beginTransaction()
        replaceFragment(fragment, transaction)
    }



}
