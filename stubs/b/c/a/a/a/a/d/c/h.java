/*
 * Stand-in for the Play Games sign-in screen (not served): its Intent opens Hub, which signs in
 * the device's default account, keeps it in n and returns it as the real screen does.
 */
package b.c.a.a.a.a.d.c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.logging.Logger;

public final class h {
  public static final Logger a = new Logger("GoogleSignIn");

  public static Intent a(Context context, GoogleSignInOptions options) {
    return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setClass(context, Hub.class);
  }

  public static class Hub extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      GoogleSignInAccount account = GoogleSignInAccount.createDefault();
      n.b(this).a(account);
      setResult(RESULT_OK, new Intent().putExtra("googleSignInAccount", account)
          .putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
      finish();
    }
  }
}
