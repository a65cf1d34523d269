/*
 * Stand-in for the Play services API client (Play Games is not served): it runs each call here,
 * for the signed-in account, and hands back a task completed with what the call returned.
 */
package b.c.a.a.c.j;

import android.app.Activity;

import app.tasks.internal.Task;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public abstract class b_2 {
  public final Activity activity;
  public final GoogleSignInAccount account;

  public b_2(Activity activity, GoogleSignInAccount account) {
    this.activity = activity;
    this.account = account;
  }

  /** Runs a read (0) or write (1) call; its listeners run on the main thread. */
  public Task<Object> b(int method, Call call) {
    Task<Object> task = new Task<>();
    try {
      task.setResult(call.run());
    } catch (Exception e) {
      task.setException(e);
    }
    return task;
  }

  /** One call to the games service. */
  public interface Call {
    Object run() throws Exception;
  }
}
