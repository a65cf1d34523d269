/* Stand-in for the Play Games call that gives the leaderboards screen's Intent (not served). */
package b.c.a.a.f;

import android.content.Intent;

import b.c.a.a.c.j.b_2;

public final class x implements b_2.Call {
  @Override
  public Object run() {
    return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
  }
}
