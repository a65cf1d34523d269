/*
 * Receives the Intent produced by the leaderboards request and launches it from the sign-in
 * activity with request code 51714.
 */
package app.signin;

import android.content.Intent;

import app.tasks.internal.OnSuccessListener;

public final class LeaderboardsIntentListener implements OnSuccessListener {
  public final SignInActivity activity;

  @Override
  public final void onSuccess(Object result) {
    activity.startActivityForResult((Intent) result, 51714);
  }

  public LeaderboardsIntentListener(SignInActivity activity) {
    this.activity = activity;
  }
}
