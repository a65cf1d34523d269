/*
 * Checks that launch loads each of the four raw sounds into SoundPlayer under its own id. It also
 * checks that play reaches the shadow pool, and that once the sound menu item is clicked, play no
 * longer sounds.
 */
package com.quadarix.wordwarp

import app.sound.SoundPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SoundTest {
    @Test
    fun soundsLoadAndPlayUnlessMuted() {
        val activity = launch().get()
        val sounds = listOf(R.raw.applause, R.raw.incorrect, R.raw.ping, R.raw.pop)
        assertEquals(sounds.toSet(), SoundPlayer.soundIds.keys)
        assertEquals(4, sounds.map { SoundPlayer.soundIds[it] }.toSet().size)
        val pool = shadowOf(SoundPlayer.soundPool)
        // Clearing first drops any playback from launch, so the count of 1 is this pop alone.
        pool.clearPlayed()
        SoundPlayer.play(R.raw.pop)
        assertEquals(1, pool.getResourcePlaybacks(R.raw.pop).size)
        // Sound is expected to start on, so one click mutes it.
        shadowOf(activity).clickMenuItem(R.id.sound)
        SoundPlayer.play(R.raw.ping)
        assertFalse(pool.wasResourcePlayed(R.raw.ping))
    }
}
