/*
 * Starts a game for each language and each word length from 3 to 6. For each game it checks the
 * dictionary size, its word lengths, the puzzle words and the target's letter masks.
 */
package com.quadarix.wordwarp

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Every word list loads, and a puzzle is found in each. */
@RunWith(RobolectricTestRunner::class)
class WordListTest {
    @Test
    fun everyListGivesPuzzles() {
        val activity = launch().get()
        for (language in Language.values()) {
            for (length in 3..6) {
                // Popping the whole back stack returns to the title screen, so startGame can open
                // the settings again.
                activity.supportFragmentManager.popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
                // Length position 0 is 3 letters, and the dictionary spinner is taken to follow
                // Language order.
                val game = startGame(activity, length - 3, 0, language.ordinal)
                val target = game.binding!!.targetWord.word
                val current = game.binding!!.currentWord.word
                assertTrue("$language-$length", game.dictionary.size > 100)
                assertTrue(game.dictionary.keys.all { it.length == length })
                assertEquals(length, target.length)
                // The start word must differ from the target and be a word itself.
                assertTrue(target != current && game.dictionary.containsKey(current))
                // Each bit names a letter that gives another word at that position.
                val masks = game.dictionary.getValue(target)
                // Bit k of masks[i] must be set just when letter k there makes another word; e.g.
                // target CAT, i 0, k 1 checks BAT.
                for (i in 0 until length) for (k in 0..25) {
                    val other = target.substring(0, i) + ('A' + k) + target.substring(i + 1)
                    assertEquals(other != target && game.dictionary.containsKey(other), masks[i] and (1 shl k) != 0)
                }
            }
        }
    }
}
