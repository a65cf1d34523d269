/* Stand-in for the Play Games call that unlocks an achievement (not served): k keeps it. */
package b.c.a.a.g.f;

import b.c.a.a.c.j.b_2;

public final class n implements b_2.Call {
  public final String id;

  public n(String id) {
    this.id = id;
  }

  @Override
  public Object run() {
    synchronized (k.steps) {
      k.unlocked.add(id);
    }
    return null;
  }
}
