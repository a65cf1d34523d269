/* Stand-in for the Play Games games client (not served). */
package b.c.a.a.f;

import android.app.Activity;

import b.c.a.a.c.j.b_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class d_2 extends b_2 {
  public d_2(Activity activity, GoogleSignInAccount account) {
    super(activity, account);
  }
}
