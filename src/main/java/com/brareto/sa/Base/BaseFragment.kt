/*
 * Base fragment that inflates the layout named by getLayoutId, builds a PreferancesHelper from the
 * host activity, binds ButterKnife fields to the inflated view, then calls initViews once the view
 * exists. It keeps one progress dialog that is shown and hidden repeatedly and dismissed in
 * onDestroy.
 */
package com.brareto.sa.Base

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment

import butterknife.ButterKnife

import com.brareto.sa.R
import com.brareto.sa.Utils.PreferancesHelper

import dmax.dialog.SpotsDialog

import java.util.Objects

abstract class BaseFragment : Fragment(), View.OnClickListener {

  lateinit var preferancesHelper: PreferancesHelper
    var savedInstanceState: Bundle? = null
    var dialog: AlertDialog? = null

    abstract fun getLayoutId(): Int

    abstract fun initViews(view: View)

     fun showProgressDialog() {
        if (dialog == null) {
            // Created once on first use and reused by later calls.
            dialog = SpotsDialog(activity, R.style.Custom)
        }
        dialog?.show()
    }

    /**
     * Hides rather than dismisses, which keeps the dialog for the next show call; onDestroy
     * dismisses it.
     */
    fun hideProgressDialog() {
        if (dialog != null)
            dialog!!.hide()
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        val view = inflater.inflate(getLayoutId(), container, false)
        // Throws if the fragment is not attached to an activity at this point.
        preferancesHelper= PreferancesHelper(Objects.requireNonNull(activity)!!)
        this.savedInstanceState = savedInstanceState
        ButterKnife.bind(this, view)
        return view
    }


    fun onSetActionToView(vArray: Array<View>) {
        for (view in vArray) {
            view.setOnClickListener(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the ButterKnife bindings are already in place.
        initViews(view)
    }

}
