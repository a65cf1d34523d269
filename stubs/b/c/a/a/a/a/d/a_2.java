/*
 * Stand-in for the Play Games sign-in client (not served): it offers the sign-in screen of
 * b.c.a.a.a.a.d.c.h and signs out by forgetting the kept account.
 */
package b.c.a.a.a.a.d;

import android.app.Activity;
import android.content.Context;

import app.tasks.internal.Task;
import b.c.a.a.a.a.d.c.n;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class a_2 {
  public final Context a;
  public final GoogleSignInOptions c;

  public a_2(Activity activity, GoogleSignInOptions options) {
    a = activity;
    c = options;
  }

  /** The sign-in this device offers, numbered as in h.a: here the sign-in screen itself. */
  public int d() {
    return 2;
  }

  public Task<Object> signOut() {
    n.b(a).c();
    Task<Object> task = new Task<>();
    task.setResult(null);
    return task;
  }
}
