/*
 * Callback carrying a list position together with an action string.
 */
package com.brareto.sa.Listners

interface OnLikeOrDisLike {
    fun onGetPosition(position: Int, action: String)
}
