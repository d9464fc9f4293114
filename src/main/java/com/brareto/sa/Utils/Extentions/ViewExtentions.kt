package com.brareto.sa.Utils.Extentions

import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout
import com.squareup.picasso.Picasso

import java.io.File

/**
 * Gives "" when the layout has no edit text.
 */
fun TextInputLayout.getTextValue(): String = editText?.text?.toString() ?: ""

fun EditText.getTextValue(): String = text.toString()

/**
 * Both JvmNames avoid clashing with the extensions, which compile to the same static signatures.
 */
@JvmName("textValueOf")
fun getTextValue(view: TextInputLayout): String = view.getTextValue()

@JvmName("textValueOf")
fun getTextValue(view: EditText): String = view.getTextValue()

fun View.setVisibility(visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes no space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

@JvmName("setVisibilityOf")
fun setVisibility(view: View, visible: Boolean) {
    view.setVisibility(visible)
}

/**
 * A null or empty url clears the view instead of loading.
 */
fun ImageView.loadImageFromUrl(url: String?) {
    // Picasso throws on an empty path, so "" is turned into null, which clears the view.
    Picasso.get().load(url?.ifEmpty { null }).into(this)
}

@JvmName("loadImageInto")
fun loadImageFromUrl(view: ImageView, url: String?) {
    view.loadImageFromUrl(url)
}

/**
 * Fills the view, for slides shown at full width.
 */
fun ImageView.loadImageFullFromUrl(url: String?) {
    Picasso.get().load(url?.ifEmpty { null }).fit().centerCrop().into(this)
}

fun ImageView.loadChatImageFromUrl(url: String?) {
    loadImageFromUrl(url)
}

/**
 * Shows a picked image from its file path.
 */
fun loadImageFromUri(view: ImageView, path: String) {
    // The path must name a readable file; loading goes through Picasso like the url loads.
    Picasso.get().load(File(path)).into(view)
}

fun ImageView.loadImageFromDrawable(drawableId: Int) {
    setImageResource(drawableId)
}

/**
 * Fades the rows in again, e.g. after the list was replaced.
 */
fun RecyclerView.runLayoutAnimation() {
    // Replaces any earlier layout animation on each call.
    layoutAnimation = LayoutAnimationController(AnimationUtils.loadAnimation(context, android.R.anim.fade_in))
    scheduleLayoutAnimation()
}
