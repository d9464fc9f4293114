/*
 * Shows the details of one support ticket and lets the customer say whether they were satisfied
 * with its outcome. initViews reads the ticket id from the intent and attaches an images adapter.
 * It then calls onGetData, whose coroutine fetches the details and hands them to onUpdateUi to
 * fill the views and decide whether the agree/disagree panel appears. A tap on either button sends
 * the reaction for the same ticket id, shows a thank-you toast and closes the screen. Both
 * requests run in coroutines on the main dispatcher, with a progress dialog around each call.
 */
package com.brareto.sa.UIComponent.Settings.Activities

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.Network.Extentions.userRepositry
import com.brareto.sa.R
import com.brareto.sa.UIComponent.Order.Controllers.ImagesAdapter
import com.brareto.sa.Utils.Constants.Constant
import com.brareto.sa.Utils.Extentions.loadImageFromUrl
import com.brareto.sa.Utils.Extentions.onPrintLog
import com.brareto.sa.Utils.Extentions.setVisibility
import com.brareto.sa.Utils.Extentions.showSuccesToast
import com.brareto.sa.data.Model.Tickets.TicketsModel
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TicketDeatilsActivtiy : ParentActivity() {
    /**
     * Created in initViews before onGetData runs, so onUpdateUi can fill it; touching it before
     * initViews throws because it is lateinit.
     */
    internal lateinit var mAdapter: ImagesAdapter
    /**
     * Ticket id from the intent extras; it is 0 when the extra is missing, and that 0 is still
     * passed to both repository calls.
     */
    var mTickets_id = 0
    var mModel: TicketsModel? = null
    override fun shouldHideInputType(): Boolean {
        return false
    }

    override fun initViews() {
        setToolbarTitle(getString(R.string.complains_details))
        // Both buttons are handed to onSetActionToView; onClick below tells them apart by
        // comparing views.
        onSetActionToView(findViewById<TextView>(R.id.btn_agree), findViewById<TextView>(R.id.btn_disagree))

        mTickets_id = intent.getIntExtra(Constant.PassingKeys.MODEL, 0)

        mAdapter = ImagesAdapter(this, ArrayList())
        findViewById<RecyclerView>(R.id.recycler).adapter = mAdapter
        mAdapter.isRemove = true

        onGetData()
    }

    override fun shouldConfigureToolbar(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_tickets_details
    }


    /**
     * The clicked view is matched against freshly looked-up buttons: btn_agree gives true,
     * btn_disagree gives false, and any other view returns without sending anything.
     */
    override fun onClick(v: View?) {
        var satisfied = false
        when (v) {
            findViewById<View>(R.id.btn_agree) -> satisfied = true
            findViewById<View>(R.id.btn_disagree) -> satisfied = false
            else -> return
        }

        onSutiosified(satisfied)
    }

    private fun onSutiosified(satisfied: Boolean) {
        // The toast and finish run after the suspend call returns in the same coroutine, so the
        // screen closes only once the reaction request is done.
        scope.launch(Dispatchers.Main) {
            showProgressDialog()
            userRepositry.onCustomerReactionTickets(mTickets_id, satisfied)
            hideProgressDialog()

            showSuccesToast(getString(R.string.thank_you))
            finish()
        }
    }

    fun onGetData() {
        scope.launch(Dispatchers.Main) {
            showProgressDialog()
            // This local value hides the mModel field. The field is set only in onUpdateUi, after
            // the details arrive; a failed request leaves the screen as it is.
            val mModel = userRepositry.onGetTicketsDetails(mTickets_id)
            hideProgressDialog()
            mModel?.let { onUpdateUi(it) }
        }
    }

    private fun onUpdateUi(model: TicketsModel?) {
        onPrintLog(model?.images)
        mModel = model

        // The adapter is updated only for a non-empty list, so an empty image list leaves its
        // current items in place.
        if (!model?.images.isNullOrEmpty()) {
            onPrintLog(">?>>>><::>")
            mAdapter.updateAll(model!!.images)
        }

        // Icon, avatar and store name are applied only when non-empty, while the text fields below
        // are set even when their values are null.
        if (!model?.storeIcon.isNullOrEmpty()) {
            Picasso.get().load(model?.storeIcon)
                    .into(findViewById<CircleImageView>(R.id.img_resturant_icon))
        }
        if (!model?.avatar.isNullOrEmpty()) {
            loadImageFromUrl(
                    findViewById<CircleImageView>(R.id.user_img),
                    model?.avatar
            )
        }
        if (!model?.storeName.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_resturant_name).text = model?.storeName
        }
        findViewById<TextView>(R.id.tv_subject).text = model?.subject
        findViewById<TextView>(R.id.tv_message).text = model?.answer
        findViewById<TextView>(R.id.tv_details).text = model?.text
        findViewById<TextView>(R.id.user_name).text = model?.username
        // tv_discription receives the subject as well, the same value as tv_subject.
        findViewById<TextView>(R.id.tv_discription).text = model?.subject
        // The id follows a hash and a tab, so an id of 15 shows as "#\t15"; the !! throws if model
        // is null.
        findViewById<TextView>(R.id.tv_order_number).text = "#\t${model!!.id}"
        findViewById<TextView>(R.id.state_key).text =
                "${getString(R.string.order_num)}\t#\t${model!!.orderId}"
        // The opinion buttons are shown only for finished tickets that were not rated yet
        if (model?.status!! != "finished") {
            findViewById<TextView>(R.id.tv_tickets_state).text =
                    getString(R.string.tickets_progress)
            setVisibility(findViewById<LinearLayout>(R.id.ll_ticket_openion), false)
        } else {
            findViewById<TextView>(R.id.tv_tickets_state).text =
                    getString(R.string.tickets_finished)
            // make_satisfied is compared as a string, so any value other than "true", null
            // included, shows the opinion panel.
            if (model!!.make_satisfied != "true")
                setVisibility(findViewById<LinearLayout>(R.id.ll_ticket_openion), true)
            else setVisibility(findViewById<LinearLayout>(R.id.ll_ticket_openion), false)
        }
    }


}
