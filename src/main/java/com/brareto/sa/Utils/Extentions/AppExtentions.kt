/*
 * Thin wrappers that expose top-level helpers as extension functions or a property, each
 * forwarding to the same-named function with the receiver as its argument.
 */
package com.brareto.sa.Utils.Extentions

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.Patterns

import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.Utils.PreferancesHelper

val userSettting: PreferancesHelper
    get() = getUserSettting()

fun onPrintLog(value: Any?) {
    Log.e("PrintLog", "" + value)
}

@JvmName("printLog")
fun Any?.onPrintLog() {
    onPrintLog(this)
}

/**
 * A null or empty string fails before the pattern runs, since the matcher needs a non-null input.
 */
fun String?.isValidEmail(): Boolean = !isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun String.showErrorToast() {
    showErrorToast(this)
}

fun String.showSuccesToast() {
    showSuccesToast(this)
}

fun Context?.onStartActivity(distenation: ParentActivity, data: Bundle? = null) {
    onStartActivity(this, distenation, data)
}

fun Context.startBaseActivity(distenation: ParentActivity) {
    startBaseActivity(this, distenation)
}
