/*
 * Checks the game clock in untimed and timed games and the Clock class itself, advancing time with
 * idle and calling tick before each reading.
 */
package com.quadarix.wordwarp

import android.graphics.Color
import app.game.ResultDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import quadarix.time.Clock

@RunWith(RobolectricTestRunner::class)
class ClockModesTest {
    private fun dialog(activity: MainActivity) = activity.supportFragmentManager.findFragmentByTag("dialog") as ResultDialog?

    @Test
    fun untimedCountsUpAndPausesWithTheScreen() {
        val controller = launch()
        val game = startGame(controller.get())
        idle(61500)
        tick()
        // 61 500 ms of play shows as 1:02.
        assertEquals("1:02", game.binding!!.timeView.text)
        controller.pause()
        idle(30000)
        controller.resume()
        tick()
        // The 30 s spent paused with the screen are not counted, so the display still reads 1:02.
        assertEquals("1:02", game.binding!!.timeView.text)
    }

    @Test
    fun timedCountsDownBlinksAndEndsAtTimeUp() {
        val activity = launch().get()
        val game = startGame(activity, duration = 3)
        val time = game.binding!!.timeView
        tick()
        // Duration position 3 is a one-minute limit, so the display counts down from 1:00.
        assertEquals("1:00", time.text)
        idle(54200)
        tick()
        assertEquals("0:05", time.text)
        // Near the end, at 0:05, the time turns red.
        assertEquals(Color.RED, time.currentTextColor)
        idle(400)
        tick()
        // 400 ms later the same display is white again, so the last seconds alternate colour.
        assertEquals(Color.WHITE, time.currentTextColor)
        assertNull(dialog(activity))
        idle(5000)
        tick()
        idle()
        assertEquals("0:00", time.text)
        // At time-up the elapsed time is set to exactly the 60 000 ms limit, however far the timer
        // overshot.
        assertEquals(60000L, game.clock.elapsedTime())
        assertTrue(dialog(activity)!!.isVisible)
    }

    @Test
    fun clockRules() {
        var timeUps = 0
        val clock = Clock(0L, Clock.State.PAUSED, null)
        clock.setTimeLimit(1000)
        clock.onTimeUpListener = object : Clock.OnTimeUpListener {
            override fun onTimeUp(clock: Clock) { timeUps++ }
        }
        idle(5000)
        // Created paused, the clock counts nothing during the first 5 s.
        assertEquals(0L, clock.elapsedTime())
        clock.resume()
        idle(400)
        // 400 ms run out of a 1000 ms limit leaves 600.
        assertEquals(600L, clock.remainingTime())
        clock.pause()
        idle(5000)
        clock.resume()
        idle(700)
        tick()
        tick()
        // 400 + 700 ms of running passes the limit. The first tick stops the clock, so the second
        // tick finds it not running and reports no second time-up.
        assertEquals(1, timeUps)
        assertEquals(0L, clock.remainingTime())
        clock.resume()
        idle(5000)
        // resume acts only on a paused clock, so the stopped clock stays at the 1000 ms limit.
        assertEquals(1000L, clock.elapsedTime())
        clock.setTime(0L)
        idle(300)
        // setTime restarts the clock from any state, here counting from 0 again.
        assertEquals(300L, clock.elapsedTime())
        // Stopping cancels the clock's timer thread.
        clock.setState(Clock.State.STOPPED)
    }
}
