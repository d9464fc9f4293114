/*
 * Lists the user's complaint tickets in a pull-to-refresh RecyclerView and opens a detail screen
 * for the tapped one. initViews wires the adapter and starts the first load. onGetData fetches
 * every ticket inside scope, then feeds the adapter and switches between the progress and
 * empty-state views. onItemClick reads the list that onGetData cached in models to pass along the
 * chosen ticket's id.
 */
package com.brareto.sa.UIComponent.Settings.Activities

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.Listners.OnItemClickListener
import com.brareto.sa.Network.Extentions.userRepositry
import com.brareto.sa.R
import com.brareto.sa.UIComponent.Settings.Controller.AdapterTickets
import com.brareto.sa.Utils.Constants.Constant
import com.brareto.sa.Utils.Extentions.onStartActivity
import com.brareto.sa.Utils.Extentions.runLayoutAnimation
import com.brareto.sa.data.Model.Tickets.TicketsModel

import kotlinx.android.synthetic.main.activity_recycler.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TicketsActivtiy : ParentActivity(), OnItemClickListener {

    internal lateinit var mAdapter: AdapterTickets
    internal var models:List<TicketsModel>?= null
    var order_id = 0


    override fun shouldHideInputType(): Boolean {
        return false
    }

    override fun onClick(v: View?) {
    }

    override fun initViews() {
        setToolbarTitle(getString(R.string.list_of_complains))
        // Falls back to 0 when the starting intent carries no MODEL extra.
        order_id = intent.getIntExtra(Constant.PassingKeys.MODEL, 0)

        // set recyclerView
        mAdapter= AdapterTickets(this, ArrayList())
        val layoutManager = LinearLayoutManager(this)
        recycler.layoutManager = layoutManager
        recycler.itemAnimator = DefaultItemAnimator()
        recycler.adapter = mAdapter
        // Routes row taps to this activity's onItemClick.
        mAdapter.setOnItemClickListener(this)
        recycler.runLayoutAnimation()
        // Runs the first load; the refresh listener below reuses the same method, so both paths
        // share one flow.
        onGetData()
        swiperefresh.setOnRefreshListener {
            onGetData()
        }

    }

    fun onGetData(){
        // Runs on the main dispatcher so the view changes around the fetch happen on the UI
        // thread.
        scope.launch(Dispatchers.Main) {
            mProgress.visibility= View.VISIBLE
            // Hides the empty state before each load, so a previous "no tickets" message doesn't
            // linger during a refresh.
            mState.visibility= View.GONE
            var models = userRepositry.getAllteckets()
            // Stops the refresh spinner whatever the result, since a pull-to-refresh would
            // otherwise keep spinning.
            swiperefresh.isRefreshing = false
            mProgress.visibility= View.GONE
            if (models != null) {
                // The local models shadows the field, hence the qualified name; onItemClick
                // reads the field. An empty result clears the tickets listed before.
                this@TicketsActivtiy.models = models
                mAdapter.updateAll(models)
                if (models.isNotEmpty()) {
                    recycler.runLayoutAnimation()

                }else{
                    mState.visibility= View.VISIBLE
                }
            }else{
                // A null result shows the empty state but keeps the previous adapter contents and
                // models field.
                mState.visibility= View.VISIBLE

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

    override fun onItemClick(view: View, position: Int) {
        var bundle = Bundle()
        // The adapter position indexes the same list given to updateAll, so tapping the third row
        // (position 2) sends models[2].id under the MODEL key.
        bundle.putInt(Constant.PassingKeys.MODEL,models?.get(position)?.id!!)
        onStartActivity(TicketDeatilsActivtiy(),bundle)
    }


}
