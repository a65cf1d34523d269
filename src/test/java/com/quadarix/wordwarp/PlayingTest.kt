/*
 * Plays words on the game screen. Covers accepted and rejected letter changes, undo, the move and
 * word counts and reaching the target. Also covers keeping the game across recreation, the Spanish
 * keyboard layout and the dictionary loaded when no language argument is given.
 */
package com.quadarix.wordwarp

import android.graphics.Color
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayingTest {
    @Test
    fun changesUndoAndReachingTheTarget() {
        val activity = launch().get()
        val game = startGame(activity)
        val b = game.binding!!
        // A new game picks a target and a starting word that are both in the dictionary and differ
        // from each other.
        assertTrue(game.dictionary.containsKey(b.targetWord.word) && game.dictionary.containsKey(b.currentWord.word))
        assertNotEquals(b.targetWord.word, b.currentWord.word)
        assertNotNull(activity.binding.toolbar.logo)
        game.puzzle("CARE", "CORE")
        val tile = b.currentWord.getChildAt(0)
        // One tile click checks the tile and a second click clears it.
        tile.performClick()
        assertTrue(android.R.attr.state_checked in tile.drawableState)
        tile.performClick()

        // XORE is rejected: the word stays CORE and the incorrect sound plays.
        game.change(0, 'X')
        assertEquals("CORE", b.currentWord.word)
        assertTrue(shadowOf(app.sound.SoundPlayer.soundPool).wasResourcePlayed(R.raw.incorrect))
        game.change(0, 'B')
        assertEquals("BORE", b.currentWord.word)
        // BORE is accepted, leaving one step to undo; after undo nothing is left and the button
        // disables.
        assertTrue(b.undoButton.isEnabled)
        b.undoButton.performClick()
        assertEquals("CORE", b.currentWord.word)
        assertFalse(b.undoButton.isEnabled)
        assertEquals("3", b.moveCountView.text)
        game.change(0, 'X')
        game.change(0, 'X')
        // Two more rejected changes turn the move count red.
        assertEquals(Color.RED, b.moveCountView.currentTextColor)

        // Changing index 1 to A makes CARE, the target. The word count rises, ping plays, a new
        // target is drawn and the move count resets to 0 in white.
        game.change(1, 'A')
        assertEquals("1", b.wordCountView.text)
        assertTrue(shadowOf(app.sound.SoundPlayer.soundPool).wasResourcePlayed(R.raw.ping))
        assertNotEquals("CARE", b.targetWord.word)
        assertEquals("0", b.moveCountView.text)
        assertEquals(Color.WHITE, b.moveCountView.currentTextColor)

        game.puzzle("CARE", "CORE")
        // A long click on the target box also replaces the target.
        b.targetWordBox.performLongClick()
        idle()
        assertNotEquals("CARE", b.targetWord.word)

        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // Leaving the game removes the toolbar logo that the game set.
        assertNull(activity.binding.toolbar.logo)
    }

    @Test
    fun rotationKeepsTheGame() {
        val controller = launch()
        val game = startGame(controller.get())
        game.puzzle("CARE", "CORE")
        game.change(0, 'B')
        idle(3000)
        // Recreating the activity must keep the target, current word, move count, clock and undo
        // history.
        controller.recreate()
        idle()
        val restored = controller.get().supportFragmentManager.findFragmentByTag("Game") as app.game.GameFragment
        val b = restored.binding!!
        assertEquals("CARE", b.targetWord.word)
        assertEquals("BORE", b.currentWord.word)
        assertEquals("1", b.moveCountView.text)
        assertTrue(restored.clock.elapsedTime() >= 4000)
        // Undo still turns BORE back into CORE, so the history survives recreation.
        b.undoButton.performClick()
        assertEquals("CORE", b.currentWord.word)
    }

    @Test
    fun spanishKeyboardAndShortWords() {
        // Length position 0 is three letters; the dictionary is chosen by the language's ordinal.
        val game = startGame(launch().get(), length = 0, dictionary = Language.ES.ordinal)
        val b = game.binding!!
        assertTrue(b.alphabet.rows.any { "NÑ" in it })
        assertEquals(View.GONE, b.movesGroup.visibility)
        val n = b.alphabet.getChildAt('N' - 'A')
        // Ñ is the child after the 26 letters A–Z and is placed directly to the right of N on N's
        // row.
        val ñ = b.alphabet.getChildAt(26)
        assertEquals(n.right, ñ.left)
        assertEquals(n.top, ñ.top)
        // The Z tile's bottom reaches the keyboard's bottom padding, so the rows fill the full
        // height.
        assertEquals(b.alphabet.height - b.alphabet.paddingBottom, b.alphabet.getChildAt('Z' - 'A').bottom)
    }

    @Test
    fun englishWithoutALanguageArgument() {
        val activity = launch().get()
        // Here length is a letter count passed straight to the fragment, and there is no
        // dictionary key at all.
        activity.showFragment(app.game.GameFragment().apply { arguments = android.os.Bundle().apply { putInt("length", 4) } }, "Game", true)
        idle()
        // Without a dictionary argument, four-letter play loads a dictionary of 2446 words.
        assertEquals(2446, (activity.supportFragmentManager.findFragmentByTag("Game") as app.game.GameFragment).dictionary.size)
    }
}
