/*
 * Callback asking its owner to delete the item at a position.
 */
package com.brareto.sa.Listners

interface RemoveItemListner {
    fun onDeleteClick(position: Int)
}
