/*
 * Two UI helpers: sharing plain text through the system chooser, and focusing a view with the
 * keyboard shown.
 */
package com.brareto.sa.Utils.Utilities

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.Window
import android.view.WindowManager

object Util {

    fun ShareText(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, null))
    }

    /**
     * Focuses the view and brings up the keyboard for it.
     */
    fun requestFocus(view: View, window: Window) {
        // The keyboard mode is changed only when the view actually took focus.
        if (view.requestFocus()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }
}
