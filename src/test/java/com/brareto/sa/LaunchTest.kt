/*
 * Checks where the splash screen sends the user. With no language stored it opens the language
 * screen, which is then drawn into target/screen.png. With a language set it opens login, and once
 * loginStatus is true it opens home.
 */
package com.brareto.sa

import android.graphics.Bitmap
import android.graphics.Canvas
import com.brareto.sa.UIComponent.Authentication.Activities.ActivityLangauge
import com.brareto.sa.UIComponent.Authentication.Activities.ActivityLogin
import com.brareto.sa.UIComponent.Home.Activities.HomeActivity
import com.brareto.sa.UIComponent.Splash.ActivitySplash
import com.brareto.sa.Utils.PreferancesHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The README's start command runs this: the launcher, as a user opens the app, pictured in target/screen.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchTest : AppTest() {
    @Test
    fun firstStartOpensLanguageScreenAndPicturesIt() {
        start(ActivitySplash::class.java)
        val intent = waitForStart()
        assertEquals(ActivityLangauge::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(ActivityLangauge::class.java, intent).setup().get()
        // Idling lets layout finish, so the decor view has its final size before drawing.
        idle()
        val root = screen.window.decorView
        // The bitmap matches the decor view's size, so the whole window is captured.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory; mkdirs does nothing when the folder
        // already exists.
        File("target").mkdirs()
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun splashSendsSignedInUserHomeAndOthersToLogin() {
        val prefs = PreferancesHelper(app)
        // With a language set, splash skips the language screen and sends a signed-out user to
        // login.
        prefs.setLanguage("en")
        start(ActivitySplash::class.java)
        assertEquals(ActivityLogin::class.java.name, waitForStart().component!!.className)
        // Only the login flag changes between the two starts.
        prefs.loginStatus = true
        start(ActivitySplash::class.java)
        assertEquals(HomeActivity::class.java.name, waitForStart().component!!.className)
    }
}
