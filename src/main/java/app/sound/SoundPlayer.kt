package app.sound

import android.app.Activity
import android.media.SoundPool

/**
 * Plays the game's short sounds from one pool, unless muted.
 */
object SoundPlayer {
    lateinit var activity: Activity
    /**
     * At most four sounds play together; a fifth stops one of the others.
     */
    val soundPool: SoundPool = SoundPool.Builder().setMaxStreams(4).build()

    /** Raw resource id to the pool's sound id. */
    val soundIds = HashMap<Int, Int>()
    var muted = false
    val streams = mutableListOf<Int>()

    fun play(resId: Int) {
        if (!muted) {
            // Sounds missing from soundIds are skipped. Every stream id is kept, so streams grows
            // with each play.
            soundIds[resId]?.also { streams.add(soundPool.play(it, 1f, 1f, 1, 0, 1f)) }
        }
    }
}
