/*
 * Converts between dp and pixels using the system display density.
 */
package com.brareto.sa.util

import android.content.res.Resources
import kotlin.math.roundToInt

object ViewUtil {
    /**
     * At density 2, 10 dp gives 20 px; pxToDp(20f) gives back 10.
     */
    fun dpToPx(dp: Int) = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
    fun pxToDp(px: Float) = px / (Resources.getSystem().displayMetrics.densityDpi / 160f)

}
