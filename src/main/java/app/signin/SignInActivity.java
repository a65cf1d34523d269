/*
 * Tracks the games sign-in account for an activity and builds the leaderboards and achievements
 * clients from it. onStart restores a stored account and onActivityResult takes a fresh sign-in
 * result; both reach initClients, which needs account set first. The show methods use a client
 * only while it is non-null and start the returned intent through the listener classes.
 * SignOutListener clears the account and both clients, and so does a resultCode of 10001 on any
 * request other than 51713.
 */
package app.signin;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import app.tasks.internal.Task;

import b.c.a.a.a.a.d.c.n;
import b.c.a.a.f.w;
import b.c.a.a.f.x;
import b.c.a.a.g.f.m;

import com.quadarix.wordwarp.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.Preconditions;

public abstract class SignInActivity extends BaseActivity {
  /**
   * Non-null while signed in; both clients are built from it and cleared together with it.
   */
  public GoogleSignInAccount account;
  /**
   * Null until initClients runs and null again after sign-out; the show methods test this before
   * use.
   */
  public b.c.a.a.f.a_2 achievementsClient;
  public b.c.a.a.f.e leaderboardsClient;
  public b.c.a.a.a.a.d.a_2 signInClient;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    System.out.println("requestCode=" + requestCode + " resultCode=" + resultCode);
    // Request 51713 carries a sign-in result; every other request code only reaches the resultCode
    // 10001 check below.
    if (requestCode == 51713) {
      // Read the sign-in result out of the returned intent
      Status defaultStatus = Status.RESULT_INTERNAL_ERROR;
      GoogleSignInResult signInResult;
      // A null intent becomes a failed result with RESULT_INTERNAL_ERROR; without an account
      // extra, the status extra is used if present.
      if (intent == null) {
        signInResult = new GoogleSignInResult(null, defaultStatus);
      } else {
        Status status = intent.getParcelableExtra("googleSignInStatus");
        GoogleSignInAccount extraAccount = intent.getParcelableExtra("googleSignInAccount");
        if (extraAccount == null) {
          signInResult = new GoogleSignInResult(null, status != null ? status : defaultStatus);
        } else {
          // An account extra counts as success whatever the status extra says.
          signInResult = new GoogleSignInResult(extraAccount, Status.RESULT_SUCCESS);
        }
      }
      GoogleSignInAccount signInAccount = signInResult.getSignInAccount();
      Task<GoogleSignInAccount> task;
      // Success needs both a success status and a non-null account; otherwise the status becomes
      // an ApiException stored in the task.
      if (signInResult.getStatus().isSuccess() && signInAccount != null) {
        task = new Task();
        task.setResult(signInAccount);
      } else {
        ApiException exception = ApiExceptionUtil.fromStatus(signInResult.getStatus());
        task = new Task();
        task.setException(exception);
      }
      try {
        // If getResult throws, account keeps its previous value and initClients is skipped.
        account = task.getResult(ApiException.class);
        initClients();
      } catch (ApiException e) {
        e.printStackTrace();
        Toast.makeText(this, R.string.error_sign_in_failed, Toast.LENGTH_LONG).show();
      }
    } else if (resultCode == 10001) {
      account = null;
      leaderboardsClient = null;
      achievementsClient = null;
      invalidateOptionsMenu();
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Copy the default sign-in options and rebuild them
    GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build();
    signInClient = new b.c.a.a.a.a.d.a_2(this, options);
  }

  @Override
  public void onStart() {
    super.onStart();
    // The helper's stored account is read under its monitor and replaces account on every start;
    // clients are rebuilt only when it is non-null.
    n helper = n.b(this);
    GoogleSignInAccount lastAccount;
    synchronized (helper) {
      lastAccount = helper.b_4;
    }
    account = lastAccount;
    if (lastAccount != null) {
      initClients();
    }
  }

  public void setViewForPopups(View view) {
    GoogleSignInAccount signInAccount = account;
    // Does nothing without an account; otherwise a new client is built from the account on each
    // call and given the view.
    if (signInAccount != null) {
      b.c.a.a.f.d_2 client = new b.c.a.a.f.d_2(this, b.c.a.a.f.c_2.a(signInAccount));
      client.b(1, new w(view));
    }
  }

  public void showAchievements(MenuItem menuItem) {
    b.c.a.a.f.a_2 client = this.achievementsClient;
    // A null client means not signed in and shows a short toast; otherwise
    // AchievementsIntentListener starts the returned intent.
    if (client != null) {
      ((b.c.a.a.g.f.k) client).b(0, m.a)
          .addOnSuccessListener(new AchievementsIntentListener(this));
    } else {
      Toast.makeText(this, R.string.error_not_signed_in, Toast.LENGTH_SHORT).show();
    }
  }

  public void showLeaderboards(MenuItem menuItem) {
    b.c.a.a.c.j.b_2 client = this.leaderboardsClient;
    if (client != null) {
      client.b(0, new x())
          .addOnSuccessListener(new LeaderboardsIntentListener(this));
    } else {
      Toast.makeText(this, R.string.error_not_signed_in, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Requires a non-null account; the check fails on null rather than leaving the clients half
   * built.
   */
  public void initClients() {
    Preconditions.checkNotNull(account, "GoogleSignInAccount must not be null");
    this.leaderboardsClient = new b.c.a.a.f.e(this, b.c.a.a.f.c_2.a(account));
    this.achievementsClient = new b.c.a.a.g.f.k(this, b.c.a.a.f.c_2.a(account));
    invalidateOptionsMenu();
  }
}
