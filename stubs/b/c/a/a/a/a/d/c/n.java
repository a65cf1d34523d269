/*
 * Stand-in for the Play Games sign-in storage (not served): keeps the last signed-in account in
 * preferences, so that it is given back on the next start until sign-out.
 */
package b.c.a.a.a.a.d.c;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class n {
  public final SharedPreferences preferences;
  public GoogleSignInAccount b_4;

  private n(SharedPreferences preferences) {
    this.preferences = preferences;
    String name = preferences.getString("account", null);
    b_4 = name == null ? null : GoogleSignInAccount.fromAccount(new Account(name, "com.google"));
  }

  public static n b(Context context) {
    return new n(context.getApplicationContext().getSharedPreferences("b.c.a.a.a.a.d.c.n", Context.MODE_PRIVATE));
  }

  public synchronized void a(GoogleSignInAccount account) {
    b_4 = account;
    preferences.edit().putString("account", account.getAccount().name).apply();
  }

  public synchronized void c() {
    b_4 = null;
    preferences.edit().remove("account").apply();
  }
}
