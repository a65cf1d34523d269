/*
 * Builds the main activity as a launch does and checks the title screen. It checks the version
 * text, the visible buttons beside it in order, the sound item in the toolbar menu and the hidden
 * action bar title. The printed lines show the same facts in the test output.
 */
package com.quadarix.wordwarp

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The title screen, as the launcher starts it; run alone, it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class TitleScreenTest {
    @Test
    fun showsTitleScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val toolbar = activity.binding.toolbar
        val version = activity.findViewById<TextView>(R.id.version)!!
        val signIn = activity.findViewById<Button>(R.id.google_sign_in)!!
        // Buttons come from the version view's parent in child order, with hidden ones dropped, so
        // the expected list follows the layout's order.
        val buttons = (version.parent as ViewGroup).let { p -> (0 until p.childCount).map { p.getChildAt(it) } }
            .filterIsInstance<Button>().filter { it.visibility == View.VISIBLE }.map { it.text }
        // Infix and binds tighter than !=, so the options are masked before the compare; options
        // without the title bit give 0, so false.
        val titleShown = activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_SHOW_TITLE != 0
        println("toolbar: shown as the action bar, title ${if (titleShown) "shown" else "hidden"}")
        println("version: ${version.text}")
        println("buttons: ${buttons.joinToString()}")
        println("sign-in button visible: ${signIn.visibility == View.VISIBLE}")
        assertEquals("2.0", version.text)
        // Sign in is listed because no account is stored yet.
        assertEquals(listOf("Play", "Help", "Sign in"), buttons.map { it.toString() })
        assertNotNull(toolbar.menu.findItem(R.id.sound))
        assertFalse(titleShown)
    }
}
