/*
 * Checks the result dialog shown when a game ends. Covers the stats after a word-limited game and
 * after time-up, and replay restarting the same game. Also covers both ways of leaving for the
 * settings screen and which new-best label a signed-in player sees.
 */
package com.quadarix.wordwarp

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import app.game.ResultDialog
import app.game.SettingsFragment
import app.sound.SoundPlayer
import b.c.a.a.f.e
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ResultDialogTest {
    /**
     * The dialog is found by its "dialog" tag; null means it is not shown.
     */
    private fun MainActivity.dialog() = supportFragmentManager.findFragmentByTag("dialog") as ResultDialog?
    private fun MainActivity.text(id: Int) = dialog()!!.requireView().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun wordLimitResultAndReplay() {
        val activity = launch().get()
        // Duration position 1 is a five-word limit, so five solves end the game.
        val game = startGame(activity, duration = 1)
        repeat(5) {
            game.puzzle("CARE", "CORE")
            idle(12000)
            game.change(1, 'A')
        }
        val total = game.clock.elapsedTime()
        // The clock stops at the fifth word, so 5 s more leave the elapsed time unchanged.
        idle(5000)
        assertEquals(total, game.clock.elapsedTime())
        assertEquals("5", activity.text(R.id.words_completed))
        assertEquals(app.game.GameFragment.formatTime(total), activity.text(R.id.total_time))
        // The average is the total divided by the five words, formatted the same way as the total.
        assertEquals(app.game.GameFragment.formatTime(total / 5), activity.text(R.id.average_time))
        // best_score stays hidden here, where no account is set.
        assertEquals(View.GONE, activity.dialog()!!.requireView().findViewById<View>(R.id.best_score)!!.visibility)

        activity.dialog()!!.requireView().findViewById<View>(R.id.replay)!!.performClick()
        idle(3000)
        assertNull(activity.dialog())
        assertEquals("0/5", game.binding!!.wordCountView.text)
        assertNotEquals("CARE", game.binding!!.targetWord.word)
        // Replay restarts the clock from 0: after 3 s of idling it reads between 3000 and 3100 ms,
        // allowing some slack.
        assertTrue(game.clock.elapsedTime() in 3000..3100)
    }

    @Test
    fun timeUpWithoutWordsAndReplay() {
        val activity = launch().get()
        val game = startGame(activity, duration = 3)
        idle(60000)
        tick()
        idle()
        assertEquals("0", activity.text(R.id.words_completed))
        assertEquals("1:00", activity.text(R.id.total_time))
        // With no words solved the average shows --- instead of a quotient.
        assertEquals("---", activity.text(R.id.average_time))
        assertEquals(Color.RED, game.binding!!.timeView.currentTextColor)
        activity.dialog()!!.requireView().findViewById<View>(R.id.replay)!!.performClick()
        idle(0)
        // Replay restores the white colour and the full minute, and the display then counts down
        // to 0:50 after 10 s.
        assertEquals(Color.WHITE, game.binding!!.timeView.currentTextColor)
        tick()
        assertEquals("1:00", game.binding!!.timeView.text)
        idle(10000)
        tick()
        assertEquals("0:50", game.binding!!.timeView.text)
    }

    @Test
    fun settingsAndCancelLeaveForTheSettingsScreen() {
        val activity = launch().get()
        // Both the settings button and cancelling the dialog are tried, each on a freshly started
        // game.
        for (leave in listOf<(ResultDialog) -> Unit>({ it.requireView().findViewById<View>(R.id.settings)!!.performClick() },
            { it.requireDialog().cancel() })) {
            val game = startGame(activity, length = 2, duration = 3)
            game.showResultDialog()
            idle()
            leave(activity.dialog()!!)
            idle()
            assertNull(activity.dialog())
            assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_frame) is SettingsFragment)
            // The settings screen keeps duration position 3, the one the game was started with.
            assertEquals(3, activity.findViewById<Spinner>(R.id.spinner_duration)!!.selectedItemPosition)
            activity.onBackPressedDispatcher.onBackPressed()
            idle()
        }
    }

    @Test
    fun theBroadestNewBestIsLabelled() {
        val controller = launch()
        val activity = controller.get()
        activity.account = GoogleSignInAccount.createDefault()
        activity.initClients()
        // Emptied before the comparisons, so the results below start from an empty map.
        e.best.clear()
        // Shows a result of 2 words over average × 2 ms, so the given number is the average, and
        // returns the visible label or null when it is hidden.
        fun result(average: Long): String? {
            ResultDialog().apply {
                arguments = Bundle().apply { putInt("length", 4); putInt("wordCount", 2); putLong("elapsedTime", average * 2) }
            }.show(activity.supportFragmentManager, "dialog")
            idle()
            val best = activity.dialog()!!.requireView().findViewById<TextView>(R.id.best_score)!!
            activity.dialog()!!.dismiss()
            idle()
            return if (best.visibility == View.VISIBLE) best.text.toString() else null
        }
        // The first result, 30 s, earns the all-time label and plays applause.
        assertEquals("New best of all time!", result(30000))
        assertTrue(shadowOf(SoundPlayer.soundPool).wasResourcePlayed(R.raw.applause))
        // 40 s is slower than 30 s, so no label is shown.
        assertNull(result(40000))
        // A best of all time from before this week and one from before today.
        e.best["leaderboard_four/1"]!![0]--
        assertEquals("New best this week!", result(35000))
        // After this change, 36 s is slower than the 35 s just labelled for the week, and it earns
        // only the daily label.
        e.best["leaderboard_four/0"]!![0]--
        assertEquals("New best today!", result(36000))
        // Rotating before the answer arrives leaves the old dialog without a context.
        ResultDialog().apply {
            arguments = Bundle().apply { putInt("length", 4); putInt("wordCount", 1); putLong("elapsedTime", 1000) }
        }.showNow(activity.supportFragmentManager, "dialog")
        // The test passes if recreating the activity while the answer is still pending throws
        // nothing.
        controller.recreate()
        idle()
    }
}
