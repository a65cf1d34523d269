/* Stand-in for the Play Games sign-in result (not served): an account, or none, and its status. */
package b.c.a.a.a.a.d;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public final class b_2 {
  public final Status b;
  public final GoogleSignInAccount c;

  public b_2(GoogleSignInAccount account, Status status) {
    c = account;
    b = status;
  }
}
