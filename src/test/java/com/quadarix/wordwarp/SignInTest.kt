/*
 * Drives the main activity's Play Games sign-in under Robolectric. A click starts the sign-in
 * screen for a result, the test builds h.Hub from that request intent, and it hands Hub's result
 * back to the activity. Later launches must restore the account kept in preferences until sign-out
 * clears it. The second test calls onActivityResult directly to check the failure toast and the
 * sign-out that request 51714 with result 10001 causes.
 */
package com.quadarix.wordwarp

import android.app.Activity
import android.content.Intent
import android.view.View
import b.c.a.a.a.a.d.c.h
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private fun MainActivity.signInButton() = findViewById<View>(R.id.google_sign_in)!!

    @Test
    fun signInRestoreAndSignOut() {
        val activity = launch().get()
        activity.signInButton().performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(51713, request.requestCode)
        // Robolectric does not run a started activity, so the screen is built from the request
        // intent; its onCreate stores the default account and finishes with RESULT_OK.
        val screen = Robolectric.buildActivity(h.Hub::class.java, request.intent).setup().get()
        shadowOf(activity).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        idle()
        assertNotNull(activity.account)
        assertNotNull(activity.achievementsClient)
        assertEquals(View.INVISIBLE, activity.signInButton().visibility)
        assertEquals(true, activity.binding.toolbar.menu.findItem(R.id.sign_out).isVisible)

        // A new activity reads the same application preferences, so it finds the stored account
        // without a click.
        val next = launch().get()
        assertEquals(activity.account, next.account)
        assertNotNull(next.leaderboardsClient)
        assertEquals(View.INVISIBLE, next.signInButton().visibility)
        shadowOf(next).clickMenuItem(R.id.sign_out)
        idle()
        assertNull(next.account)
        assertNull(next.achievementsClient)
        assertEquals(View.VISIBLE, next.signInButton().visibility)
        // Sign-out also removed the stored account, so a third launch starts signed out.
        assertNull(launch().get().account)
    }

    @Test
    fun failedSignInAndGamesScreenSignOut() {
        val activity = launch().get()
        activity.onActivityResult(51713, Activity.RESULT_CANCELED, null)
        assertEquals(activity.getString(R.string.error_sign_in_failed), ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        // A missing intent and one with a cancelled status must give the same toast.
        activity.onActivityResult(51713, Activity.RESULT_CANCELED, Intent().putExtra("googleSignInStatus", Status.RESULT_CANCELED))
        assertEquals(activity.getString(R.string.error_sign_in_failed), ShadowToast.getTextOfLatestToast())
        assertNull(activity.account)

        // The account is set by hand and the clients made, so the result below has clients to
        // clear.
        activity.account = com.google.android.gms.auth.api.signin.GoogleSignInAccount.createDefault()
        activity.initClients()
        activity.onActivityResult(51714, 10001, null)
        assertNull(activity.account)
        assertNull(activity.leaderboardsClient)
    }
}
