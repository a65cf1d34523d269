/* Stand-in for the Play Games call that gives the achievements screen's Intent (not served). */
package b.c.a.a.g.f;

import android.content.Intent;

import b.c.a.a.c.j.b_2;

public final class m implements b_2.Call {
  public static final m a = new m();

  @Override
  public Object run() {
    return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
  }
}
