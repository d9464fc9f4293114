/*
 * Callback that reports a single chosen position as an Int.
 */
package com.brareto.sa.Listners

interface OnGetPositionSelected {
    fun onGetPosition(position: Int)
}
