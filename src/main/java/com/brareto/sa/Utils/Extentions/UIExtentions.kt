/*
 * Helpers shared across screens for reading app preferences, setting two-colour HTML text on a
 * TextView, opening the Pix image picker, starting activities with optional extras, and showing
 * Toasty toasts. Preferences and toasts use the application context from AppController.instance
 * rather than a caller's context, so they work only once that instance is set. Activity helpers
 * take a ParentActivity instance but use only its runtime class to build the Intent.
 */
package com.brareto.sa.Utils.Extentions

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi

import com.brareto.sa.App.AppController
import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.UIComponent.Common.Activities.ViewPhotoActivity
import com.brareto.sa.Utils.Constants.Constant
import com.brareto.sa.Utils.PreferancesHelper
import com.fxn.pix.Options
import com.fxn.pix.Pix

import es.dmoral.toasty.Toasty

import java.util.Objects

/**
 * A new PreferancesHelper is built on every call; it throws a NullPointerException if
 * AppController.instance is null.
 */
fun getUserSettting(): PreferancesHelper {
    return PreferancesHelper(getContext()!!)
}

fun getContext():Context?{
    return AppController.instance
}

/**
 * Puts first in dark green and s in red, separated by a tab and followed by a period; a null
 * argument is appended by StringBuilder as the text "null".
 */
fun TextView.onSetGreenTextMixed(first:String?,s:String?){
    val html = java.lang.StringBuilder()
            .append("<font color='darkgreen'>")
            .append(first)
            .append("\t")
            .append("</font>")
            .append("<font color='red'>")
            .append(s).append("</font>.").toString()
    // The flagged fromHtml overload exists only from API 24 (N), so older devices use the
    // single-argument form.
    this.setText(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
            else Html.fromHtml(html),
            TextView.BufferType.SPANNABLE)
}
fun TextView.onSetTextMixed(first:String?,s:String?){
    val html = java.lang.StringBuilder()
            .append("<font color='red'>")
            .append(first)
            .append("\t")
            .append("</font>")
            .append("<font color='gray'>")
            .append(s).append("</font>.").toString()
    this.setText(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
            else Html.fromHtml(html),
            TextView.BufferType.SPANNABLE)
}




/**
 * The context must actually be a ParentActivity, otherwise the cast throws a ClassCastException.
 */
fun onSelectImages(context: Context, requestCode:Int, count:Int){
    val options = Options.init()
            .setRequestCode(requestCode) //Request code for activity results
            .setCount(count)

    Pix.start(context as ParentActivity, options)
}

/**
 * The extras are added only when data is non-null, and the start is skipped when context is null.
 */
fun onStartActivity(context: Context?, distenation: ParentActivity, data:Bundle?){
    val startingIntent = Intent(context, distenation::class.java)
    if (data!=null){
        startingIntent.putExtras(data)
    }
    context?.startActivity(startingIntent)
}

/**
 * Fails when context is null or is not an Activity, because of the cast.
 */
fun onStartActivityResult(context: Context?, distenation: ParentActivity, data: Bundle?, code:Int){
    val startingIntent = Intent(context, distenation::class.java)
    if (data!=null){
        startingIntent.putExtras(data)
    }
    (context as Activity).startActivityForResult(startingIntent,code)
}

/**
 * The URL is passed under Constant.PassingKeys.MODEL, and a ViewPhotoActivity instance is created
 * only to supply its class.
 */
fun onStartPhotoViewActivity(context:Context?,photoUrl:String?){
    val bundle: Bundle = Bundle()
    bundle.putString(Constant.PassingKeys.MODEL, photoUrl)
    onStartActivity(context, ViewPhotoActivity(), bundle)
}

@RequiresApi(Build.VERSION_CODES.KITKAT)
fun showErrorToast(stringId: Int){
    // The third argument is Toasty's duration, a Toast length; both overloads fail with a
    // NullPointerException when there is no application context.
    Toasty.error(Objects.requireNonNull(getContext()), getContext()!!.getString(stringId), Toast.LENGTH_LONG).show()
}

/**
 * Despite its name, the argument is the message text itself and is shown unchanged.
 */
@RequiresApi(Build.VERSION_CODES.KITKAT)
fun showErrorToast(stringId: String){
    Toasty.error(Objects.requireNonNull(getContext()), stringId, Toast.LENGTH_LONG).show()
}

@TargetApi(Build.VERSION_CODES.KITKAT)
fun showSuccesToast(stringId: Int){
    Toasty.success(Objects.requireNonNull(getContext()), getContext()!!.getString(stringId), Toast.LENGTH_LONG).show()
}

@RequiresApi(Build.VERSION_CODES.KITKAT)
fun showSuccesToast(stringId: String){
    Toasty.success(Objects.requireNonNull(getContext()), stringId, Toast.LENGTH_LONG).show()
}

/**
 * NEW_TASK together with CLEAR_TASK clears the existing task, so the destination becomes its only
 * activity. The Intent is built with the application context, but it is started with the given
 * context.
 */
fun startBaseActivity(context: Context, distenation: ParentActivity) {
    val startingIntent = Intent(getContext(), distenation::class.java)
    startingIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    context.startActivity(startingIntent)
}
