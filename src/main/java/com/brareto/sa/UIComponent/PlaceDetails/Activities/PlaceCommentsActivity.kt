/*
 * Shows the reviews of one place and lets the user like or dislike them. The place arrives in the
 * intent and is read in initViews before the first load, because onGetData reads its id. onGetData
 * fetches the reviews through homeRepositry on scope and hands them to a StoreReviewAdapter.
 * Pulling to refresh reruns the same load. The adapter reports row taps back through
 * onGetPosition, which sends the action for that review.
 */
package com.brareto.sa.UIComponent.PlaceDetails.Activities

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.Listners.OnLikeOrDisLike
import com.brareto.sa.Network.Extentions.homeRepositry
import com.brareto.sa.R
import com.brareto.sa.UIComponent.PlaceDetails.Adapter.StoreReviewAdapter
import com.brareto.sa.Utils.Constants.Constant
import com.brareto.sa.Utils.Extentions.runLayoutAnimation
import com.brareto.sa.Utils.Extentions.setVisibility
import com.brareto.sa.data.Model.PlaceGoogleDetails.PlaceGoogleModel
import kotlinx.android.synthetic.main.activity_recycler.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlaceCommentsActivity : ParentActivity() ,OnLikeOrDisLike{


    var mAdapter : StoreReviewAdapter ?= null
    var mPlace : PlaceGoogleModel ?= null


    override fun onClick(v: View?) {

    }

    override fun shouldHideInputType(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recycler
    }

    override fun initViews() {

        setToolbarTitle(getString(R.string.client_comments))

         // The intent must carry the model under this key, since onGetData dereferences mPlace
         // with !! when it builds the request.
         mPlace = intent.getSerializableExtra(Constant.PassingKeys.MODEL) as PlaceGoogleModel?
        mAdapter = StoreReviewAdapter(this ,ArrayList())
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.itemAnimator = DefaultItemAnimator()
        recycler.adapter =   mAdapter
        mAdapter?.setListner(this)
        recycler!!.runLayoutAnimation()
        // The first load runs once the list is wired. Later loads come only from the
        // swipe-to-refresh listener below.
        onGetData()
        swiperefresh!!.setOnRefreshListener {
            onGetData()

        }


    }



    override fun shouldConfigureToolbar(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    fun onGetData(){
        // The spinner is shown and the state view hidden before the request starts. The spinner is
        // hidden again when the coroutine finishes.
        mProgress!!.visibility = View.VISIBLE
        mState!!.visibility = View.GONE
        scope.launch {
            val reviews = homeRepositry.onGetStoreReviews(mPlace!!.id)
            // The refresh indicator and the spinner are cleared whether or not reviews came back.
            swiperefresh.isRefreshing = false
            mProgress.setVisibility(false)
            // the list is only replaced when the server returned reviews
            if (!reviews.isNullOrEmpty()) {
                mAdapter?.updateAll(reviews)
            }
        }
    }

    /**
     * The adapter passes the tapped row's position and the action. The id of the review at that
     * position in the adapter's current data is sent with it. The list is not reloaded afterwards.
     */
    override fun onGetPosition(position: Int, action: String) {
        scope.launch(Dispatchers.Main) {

            homeRepositry.onLikeOrDisLikeStore(mAdapter?.getData()?.get(position)?.id ,action)
        }
    }




}
