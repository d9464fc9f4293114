/*
 * Lists client reviews from the user repository in a vertical RecyclerView and reloads them on
 * pull-to-refresh. initViews builds the adapter around an empty list, then calls onGetData once
 * right away and again on every swipe. Each load shows a spinner and writes only non-empty results
 * into the adapter.
 */
package com.brareto.sa.UIComponent.Settings.Activities

import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.Network.Extentions.getUserRepositry
import com.brareto.sa.R
import com.brareto.sa.UIComponent.Settings.Controller.CommentsAdapter
import com.brareto.sa.Utils.Extentions.runLayoutAnimation
import com.brareto.sa.Utils.Extentions.setVisibility
import kotlinx.android.synthetic.main.activity_recycler.*
import kotlinx.coroutines.launch

class CommentsActivity : ParentActivity(){

    override fun onClick(v: View?) {

    }
    /**
     * Null until initViews runs; onGetData uses a safe call, so results arriving before it exists
     * are dropped.
     */
    var mAdapter: CommentsAdapter?=null
    override fun shouldHideInputType(): Boolean {
        return false
    }

    override fun initViews() {
        setToolbarTitle(getString(R.string.client_comments))
        // Starts with an empty mutable list so the recycler has an adapter before any data
        // arrives.
        mAdapter = CommentsAdapter(this, mutableListOf())
        val linearLayoutManager = LinearLayoutManager(this)
        recycler.layoutManager = linearLayoutManager
        recycler.itemAnimator = DefaultItemAnimator()
        recycler.adapter = mAdapter
        recycler.runLayoutAnimation()

        onGetData()
        swiperefresh.setOnRefreshListener {
            onGetData()
        }
    }
    /**
     * Shows the spinner and hides mState, then fetches in the inherited scope. The refresh
     * indicator and spinner are turned off whatever the result.
     */
    fun onGetData(){
        mProgress.visibility = View.VISIBLE
        mState.visibility = View.GONE
        scope.launch {
            val result = getUserRepositry().onGetReviews()
            swiperefresh.isRefreshing = false
            mProgress.setVisibility(false)
            // A null or empty result leaves the adapter's current items as they are, and mState
            // stays hidden.
            if (!result.isNullOrEmpty()){
                mAdapter?.updateAll(result)

            }
        }
    }
    override fun shouldConfigureToolbar(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recycler
    }
}
