/*
 * Small stateless helpers for fragment transactions, Gson serialization and truncating doubles to
 * two decimals. Each fragment call commits its own transaction, and neither adds it to the back
 * stack.
 */
package com.brareto.sa.Utils.Extentions

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.fxn.pix.R
import com.google.gson.Gson

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * The container id comes from com.fxn.pix.R. The fragment's arguments are set before the add is
 * committed.
 */
fun onAddFragment(fragment: Fragment, fm: FragmentManager, data:Bundle){
    val transaction = fm.beginTransaction()
    fragment.arguments=data
    transaction.add(R.id.container, fragment)
    transaction.setTransition(
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN
    )
    transaction.commit()
}


/**
 * A new Gson instance is created on every call.
 */
fun onConvertToJson(o: Any):String?{
    val gson = Gson()
    return gson.toJson(o)
}

fun roundOffDecimal(number: Double): Double? {
    // Fixed symbols so the formatted text can always be parsed back
    val formatter = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
    formatter.roundingMode = RoundingMode.FLOOR
    // FLOOR rounds toward negative infinity, for example 3.14159 gives "3.14" and then 3.14, while
    // -1.231 gives -1.24, and 2.5 stays 2.5.
    return formatter.format(number).toDouble()
}

fun replaceFragment(fragment: Fragment, fm: FragmentManager, container: Int){
    val transaction = fm.beginTransaction()

    // Replace removes whatever fragments are currently in that container before adding this one.
    transaction.replace(container,fragment)
    transaction.setTransition(
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN
    )
    transaction.commit()
}
