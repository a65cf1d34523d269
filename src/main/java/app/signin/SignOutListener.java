package app.signin;

import app.tasks.internal.OnCompleteListener;
import app.tasks.internal.Task;

public final class SignOutListener implements OnCompleteListener {
  public final SignInActivity activity;

  @Override
  public final void onComplete(Task task) {
    SignInActivity signInActivity = this.activity;
    signInActivity.account = null;
    signInActivity.leaderboardsClient = null;
    signInActivity.achievementsClient = null;
    signInActivity.invalidateOptionsMenu();
  }

  public SignOutListener(SignInActivity activity) {
    this.activity = activity;
  }
}
