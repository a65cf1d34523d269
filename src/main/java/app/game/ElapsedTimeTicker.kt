package app.game

import android.graphics.Color

class ElapsedTimeTicker(
    private val fragment: GameFragment,
    private val elapsed: Long
) : Runnable {
    override fun run() {
        try {
            val timeView = fragment.binding!!.timeView
            timeView.text = GameFragment.formatTime(elapsed)
            if (fragment.timeLimited) {
                // Blink white and red while less than six seconds are shown
                if (elapsed < 6000) {
                    // Alternates every half second: 5200 ms gives 10, shown white; 5600 ms gives
                    // 11, shown red.
                    timeView.setTextColor(if (elapsed / 500 % 2 == 0L) Color.WHITE else Color.RED)
                }
            }
        } catch (e: Exception) {
        }
    }

}
