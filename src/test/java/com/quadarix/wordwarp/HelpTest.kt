/*
 * Opens the help screen from the activity and checks three things: it fills the content frame, it
 * loads the bundled help page and it shows the Help title. Back must restore the title screen and
 * hide the title again.
 */
package com.quadarix.wordwarp

import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.ActionBar
import app.game.HelpFragment
import app.game.TitleFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HelpTest {
    @Test
    fun helpOpensAndBackReturns() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.openInstructions(activity.binding.contentFrame)
        // Idling one second lets the queued fragment transaction run before the frame is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val help = activity.supportFragmentManager.findFragmentById(R.id.content_frame)
        assertTrue(help is HelpFragment)
        val web = help!!.requireView().findViewById<WebView>(R.id.help_browser)!!
        assertEquals("file:///android_asset/help.html", shadowOf(web).lastLoadedUrl)
        val bar = activity.supportActionBar!!
        assertEquals("Help", bar.title)
        // The title flag is tested bitwise, since displayOptions holds several flags at once.
        assertTrue(bar.displayOptions and ActionBar.DISPLAY_SHOW_TITLE != 0)
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_frame) is TitleFragment)
        // After back, the title flag is cleared again.
        assertEquals(0, bar.displayOptions and ActionBar.DISPLAY_SHOW_TITLE)
    }
}
