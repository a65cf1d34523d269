/* Stand-in for the Play Games entry point (not served): its clients are made for the signed-in account. */
package b.c.a.a.f;

import b.c.a.a.f.i.t;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class c_2 {
  public static final b.c.a.a.c.j.a_2.g<t> a = new b.c.a.a.c.j.a_2.g<>();

  /** The options a games client is made with: the account it acts for. */
  public static GoogleSignInAccount a(GoogleSignInAccount account) {
    return account;
  }
}
