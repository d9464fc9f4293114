/*
 * Callback that passes one String value back to its registrant.
 */
package com.brareto.sa.Listners

interface OnGetImageSelected {
    fun onGetValue(value: String)
}
