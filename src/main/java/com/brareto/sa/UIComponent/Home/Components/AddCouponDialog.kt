/*
 * Shows a dialog that sends the text typed into the comment field to userRepositry.onAddCopoun,
 * then dismisses itself. The call runs in a coroutine launched on scope, between showLoading and
 * hideLoading. The cancel button dismisses the dialog without sending anything.
 */
package com.brareto.sa.UIComponent.Home.Components

import android.view.View
import com.brareto.sa.Base.BaseDialog
import com.brareto.sa.Network.Extentions.scope
import com.brareto.sa.Network.Extentions.userRepositry
import com.brareto.sa.R
import com.brareto.sa.Utils.Extentions.getTextValue
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch

open class AddCouponDialog : BaseDialog(), View.OnClickListener {
    init {
        // With cancel disabled, back presses and outside taps do not close the dialog, so only its
        // two buttons end it.
        this.isCancelable = false
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_add_copoun

    }


    override fun initViews(view: View) {
        val acceptbtn = this.view!!.findViewById<MaterialButton>(R.id.btn_accept)
        acceptbtn.setOnClickListener {
            scope.launch {
                showLoading()
                userRepositry
                    .onAddCopoun(this@AddCouponDialog.view!!.findViewById<TextInputLayout>(R.id.comment).getTextValue())
                hideLoading()
                dismiss()
            }

        }

        //Cancel Button Code
        val cancelbtn = this.view!!.findViewById<MaterialButton>(R.id.btn_cancel)
        cancelbtn.setOnClickListener {
            dismiss()
        }

    }

    override fun onClick(v: View?) {
    }

}
