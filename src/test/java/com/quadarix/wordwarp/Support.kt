package com.quadarix.wordwarp

import android.os.Looper
import android.view.View
import android.widget.Spinner
import app.game.GameFragment
import app.game.LetterTile
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Runs the main looper, moving the clock on by the given time. */
fun idle(millis: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Lets the clock's timer thread tick at least once, then runs what it posted. */
fun tick() {
    Thread.sleep(400)
    // idle(0) only runs what is already due; it does not move the clock.
    idle(0)
}

fun launch(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

/** Opens the settings from the title screen, chooses the spinner positions and presses Play. */
fun startGame(activity: MainActivity, length: Int = 1, duration: Int = 0, dictionary: Int = 0): GameFragment {
    // The content frame is passed as the clicked view.
    activity.openSettings(activity.binding.contentFrame)
    idle()
    // These are spinner positions, not values: WordListTest passes length - 3.
    activity.findViewById<Spinner>(R.id.spinner_length)!!.setSelection(length)
    activity.findViewById<Spinner>(R.id.spinner_duration)!!.setSelection(duration)
    activity.findViewById<Spinner>(R.id.spinner_dictionary)!!.setSelection(dictionary)
    activity.findViewById<View>(R.id.play)!!.performClick()
    idle()
    // This cast fails if pressing Play did not add a fragment tagged "Game".
    return activity.supportFragmentManager.findFragmentByTag("Game") as GameFragment
}

/** Sets a known puzzle. */
fun GameFragment.puzzle(target: String, current: String) {
    binding!!.targetWord.word = target
    binding!!.currentWord.word = current
}

/** Taps the tile at index in the current word, then the key of letter. */
fun GameFragment.change(index: Int, letter: Char) {
    binding!!.currentWord.getChildAt(index).performClick()
    (binding!!.alphabet.getChildAt(if (letter == 'Ñ') 26 else letter - 'A') as LetterTile).performClick()
    // Runs 600 ms of main looper time so that what the taps posted runs before the next check.
    idle(600)
}
