/* Stand-in for the Play Games entry point (not served): its clients are made for the signed-in account. */
package b.c.a.a.f;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class c_2 {
  /** The options a games client is made with: the account it acts for. */
  public static GoogleSignInAccount a(GoogleSignInAccount account) {
    return account;
  }
}
