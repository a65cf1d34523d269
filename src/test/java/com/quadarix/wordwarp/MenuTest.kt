/*
 * Drives the toolbar menu through keyboard layout, sound, sign-out visibility and theme. Then
 * checks which choices a newly launched activity still has, and that unknown stored names fall
 * back to defaults.
 */
package com.quadarix.wordwarp

import android.util.TypedValue
import android.view.Menu
import app.game.TitleFragment
import app.sound.SoundPlayer
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    /**
     * Invalidating and idling rebuilds the menu, so the checked, visible and icon states reflect
     * the latest choice.
     */
    private fun MainActivity.menu(): Menu {
        invalidateOptionsMenu()
        idle()
        return binding.toolbar.menu
    }

    @Test
    fun keyboardThemeSoundAndPlayGamesGroup() {
        val controller = launch()
        var activity = controller.get()
        val game = startGame(activity)
        assertTrue(activity.menu().findItem(R.id.abcdef_kb).isChecked)
        shadowOf(activity).clickMenuItem(R.id.azerty_kb)
        assertEquals(listOf("AZERTYUIOP", "QSDFGHJKLM", "WXCVBN"), game.binding!!.alphabet.rows)
        idle()
        val a = game.binding!!.alphabet.getChildAt(0)
        // Tiles are children in alphabet order whatever the layout, so index 'Z' - 'A' = 25 is Z;
        // on AZERTY it sits on A's row, to the right of A.
        val z = game.binding!!.alphabet.getChildAt('Z' - 'A')
        assertTrue(a.left < z.left && a.top == z.top)
        assertTrue(activity.menu().findItem(R.id.azerty_kb).isChecked)

        assertFalse(SoundPlayer.muted)
        shadowOf(activity).clickMenuItem(R.id.sound)
        // The sound item toggles the shared muted flag and swaps the icon to the mute drawable.
        assertTrue(SoundPlayer.muted)
        val icon = activity.menu().findItem(R.id.sound).icon!!
        assertEquals(R.drawable.ic_action_mute_dark, shadowOf(icon).createdFromResId)
        // Sign out is shown only once an account is set.
        assertFalse(activity.menu().findItem(R.id.sign_out).isVisible)
        activity.account = GoogleSignInAccount.createDefault()
        assertTrue(activity.menu().findItem(R.id.sign_out).isVisible)

        activity.onBackPressedDispatcher.onBackPressed()
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        shadowOf(activity).clickMenuItem(R.id.ice_theme)
        idle()
        // The activity is fetched again from the controller, since the theme change may replace
        // it.
        activity = controller.get()
        assertEquals(Theme.ICE, activity.currentTheme)
        assertTrue(activity.menu().findItem(R.id.ice_theme).isChecked)
        val background = TypedValue()
        activity.theme.resolveAttribute(android.R.attr.windowBackground, background, true)
        assertEquals(R.color.ice_background, background.resourceId)
        // Exactly one title screen must exist after the theme change, with no duplicate.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is TitleFragment })

        val next = launch().get()
        assertEquals(Theme.ICE, next.currentTheme)
        assertEquals(Keyboard.AZERTY, next.currentKeyboard)
        assertTrue(SoundPlayer.muted)
    }

    @Test
    fun unknownStoredNamesFallBack() {
        val activity = launch().get()
        // commit writes synchronously, so the next launch reads the unknown names.
        activity.preferences.edit().putString("theme", "NEON").putString("keyboard", "DVORAK").commit()
        val next = launch().get()
        // Unrecognised names fall back to the CLASSIC theme and the ABCDEF keyboard instead of
        // failing.
        assertEquals(Theme.CLASSIC, next.currentTheme)
        assertEquals(Keyboard.ABCDEF, next.currentKeyboard)
    }
}
