/*
 * Completion callback that, whatever the task's outcome, clears the activity's account and both
 * game clients and rebuilds its options menu, leaving it signed out.
 */
package app.signin;

import app.tasks.internal.OnCompleteListener;
import app.tasks.internal.Task;

public final class SignOutListener implements OnCompleteListener {
  public final SignInActivity activity;

  @Override
  public final void onComplete(Task task) {
    activity.account = null;
    activity.leaderboardsClient = null;
    activity.achievementsClient = null;
    activity.invalidateOptionsMenu();
  }

  public SignOutListener(SignInActivity activity) {
    this.activity = activity;
  }
}
