/*
 * Base for dialog fragments whose subclasses supply a layout id and a view setup step.
 * onCreateView inflates getLayoutId() without attaching it to the container, then onViewCreated
 * passes the view to initViews, so subclasses look up their views there. showLoading and
 * hideLoading share loadingDialog, and hiding before the first show does nothing.
 */
package com.brareto.sa.Base

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.brareto.sa.R

import dmax.dialog.SpotsDialog

abstract class BaseDialog : DialogFragment(), View.OnClickListener {

    var loadingDialog: AlertDialog? = null

    abstract fun getLayoutId(): Int

    abstract fun initViews(view: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    /**
     * Shown while a request runs; made once and reused like BaseFragment's.
     */
    fun showLoading() {
        if (loadingDialog == null) {
            // requireContext throws if the dialog is not attached to a context when this runs.
            loadingDialog = SpotsDialog(requireContext(), R.style.Custom)
        }
        loadingDialog?.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }
}
