/*
 * Checks that the settings spinners start at their defaults and that play passes the chosen
 * length, duration and dictionary to the game as arguments. Also checks that the choices survive
 * returning from a game and recreating the activity.
 */
package com.quadarix.wordwarp

import android.view.View
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Reads the selected positions of the length, duration and dictionary spinners, in that order.
     */
    private fun MainActivity.choices() = listOf(R.id.spinner_length, R.id.spinner_duration, R.id.spinner_dictionary)
        .map { findViewById<Spinner>(it)!!.selectedItemPosition }

    @Test
    fun playStartsTheChosenGameAndTheChoicesStay() {
        val controller = launch()
        val activity = controller.get()
        activity.openSettings(activity.binding.contentFrame)
        idle()
        assertEquals(listOf(1, 0, Language.EN.ordinal), activity.choices())
        val duration = activity.findViewById<Spinner>(R.id.spinner_duration)!!
        val item = duration.adapter.getView(3, null, duration)
        // Duration position 3 is labelled "1 minute" in the spinner's item view.
        assertEquals("1 minute", item.findViewById<android.widget.TextView>(R.id.itemText)!!.text)

        val game = startGame(activity, length = 2, duration = 1, dictionary = Language.FR.ordinal)
        val args = game.requireArguments()
        // Length position 2 becomes 5 letters, duration position 1 becomes w5 and FR is passed by
        // name; w5 gives the 0/5 word count.
        assertEquals(5, args.getInt("length"))
        assertEquals("w5", args.getString("duration"))
        assertEquals("FR", args.getString("dictionary"))
        assertEquals("0/5", game.binding!!.wordCountView.text)

        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // Returning from the game shows the choices it was started with.
        assertEquals(listOf(2, 1, Language.FR.ordinal), activity.choices())
        activity.findViewById<Spinner>(R.id.spinner_length)!!.setSelection(3)
        controller.recreate()
        idle()
        // Position 3, selected just before recreation, survives it.
        assertEquals(listOf(3, 1, Language.FR.ordinal), controller.get().choices())
        controller.get().findViewById<View>(R.id.play)!!.performClick()
        idle()
        // Position 3 plays six-letter words.
        assertEquals(6, controller.get().supportFragmentManager.findFragmentByTag("Game")!!.requireArguments().getInt("length"))
    }
}
