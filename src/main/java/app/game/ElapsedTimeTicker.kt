/*
 * Runnable that writes one fixed elapsed time into the game fragment's time view and, in
 * time-limited games, blinks its colour during the final seconds.
 */
package app.game

import android.graphics.Color

class ElapsedTimeTicker(
    private val fragment: GameFragment,
    private val time: Long
) : Runnable {
    override fun run() {
        try {
            val timeView = fragment.binding!!.timeView
            timeView.text = GameFragment.formatTime(time)
            if (fragment.timeLimited) {
                // Blink white and red while less than six seconds are shown
                if (time < 6000) {
                    // The colour flips every 500 ms: 5200 gives 10, so white, and 5700 gives 11,
                    // so red.
                    timeView.setTextColor(if (time / 500 % 2 == 0L) Color.WHITE else Color.RED)
                }
            }
        } catch (e: Exception) {
        }
    }

}
