/*
 * Stand-in for the Play Games achievements client (not served): it keeps what the game sent,
 * the steps of each incremental achievement and the unlocked ones.
 */
package b.c.a.a.g.f;

import android.app.Activity;

import b.c.a.a.c.j.b_2;
import b.c.a.a.f.a_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class k extends b_2 implements a_2 {
  public static final Map<String, Integer> steps = new HashMap<>();
  public static final Set<String> unlocked = new HashSet<>();

  public k(Activity activity, GoogleSignInAccount account) {
    super(activity, account);
  }

  @Override
  public void c(String id, int numSteps) {
    synchronized (steps) {
      steps.merge(id, numSteps, Integer::sum);
    }
  }
}
