package com.brareto.sa.Listners

import com.brareto.sa.data.Model.Addresse.AddresseModel

/**
 * isSaved is true for a saved address, false when the user asks for a new place instead.
 */
interface onGeSelectionListner {
    /**
     * model may be null. AddOrderLocationActivity ignores model when isSaved is false.
     */
    fun onGetPosition(model: AddresseModel?, isSaved: Boolean)
}
