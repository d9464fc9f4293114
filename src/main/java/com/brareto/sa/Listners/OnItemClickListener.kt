/*
 * Click callback giving both the clicked view and its list position.
 */
package com.brareto.sa.Listners

import android.view.View

interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
}
