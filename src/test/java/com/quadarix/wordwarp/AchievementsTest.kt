/*
 * Checks the achievements and leaderboards menu items, and the steps and unlocks that solving
 * words produces, asserting on k.steps and k.unlocked.
 */
package com.quadarix.wordwarp

import b.c.a.a.g.f.k
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AchievementsTest {
    @Before
    fun clear() {
        // Both collections are emptied first, so entries from another test cannot satisfy the
        // assertions.
        k.steps.clear()
        k.unlocked.clear()
    }

    /**
     * Launches a fresh activity, gives it a default Google sign-in account and then calls
     * initClients with that account in place.
     */
    private fun signedIn() = launch().get().apply {
        account = GoogleSignInAccount.createDefault()
        initClients()
    }

    @Test
    fun screensOpenWhenSignedIn() {
        val activity = launch().get()
        activity.binding.toolbar.menu.performIdentifierAction(R.id.achievements, 0)
        // Without an account the menu item only shows the not-signed-in toast and starts nothing.
        assertEquals(activity.getString(R.string.error_not_signed_in), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        val signedIn = signedIn()
        for ((item, action) in listOf(R.id.achievements to "VIEW_ACHIEVEMENTS", R.id.leaderboards to "VIEW_LEADERBOARDS")) {
            signedIn.binding.toolbar.menu.performIdentifierAction(item, 0)
            idle()
            val started = shadowOf(signedIn).nextStartedActivityForResult
            // Both screens are started for a result with the same request code and are told apart
            // by the suffix of the intent action.
            assertEquals(51714, started.requestCode)
            assertTrue(started.intent.action!!.endsWith(action))
        }
    }

    @Test
    fun wordsUnlockAndIncrement() {
        for ((target, current) in listOf("CARES" to "CORES", "CARING" to "CORING")) {
            // Length positions are letters minus three, so five-letter CARES uses position 2 and
            // six-letter CARING uses 3; changing index 1 to A solves each.
            val game = startGame(signedIn(), length = target.length - 3)
            game.puzzle(target, current)
            game.change(1, 'A')
        }
        assertEquals(1, k.steps["achievement_dickens"])
        assertEquals(1, k.steps["achievement_shakespeare"])
        // webster counts both solved words, while dickens and shakespeare count one each.
        assertEquals(2, k.steps["achievement_webster"])

        fun tenWords(gap: Long) {
            val game = startGame(signedIn(), length = 0)
            repeat(10) {
                game.puzzle("CAT", "COT")
                idle(gap)
                game.change(1, 'A')
            }
        }
        // Ten words solved 11 s apart (110 s in all) unlock dr_seuss. Ten words 12.1 s apart (121
        // s) leave it locked, since the set is emptied in between.
        tenWords(11000)
        assertTrue("achievement_dr_seuss" in k.unlocked)
        k.unlocked.clear()
        tenWords(12100)
        assertFalse("achievement_dr_seuss" in k.unlocked)
    }
}
