/* Stand-in for the Play Games call that sets the view for its popups (not served): it draws none. */
package b.c.a.a.f;

import android.view.View;

import b.c.a.a.c.j.b_2;

public final class w implements b_2.Call {
  public final View view;

  public w(View view) {
    this.view = view;
  }

  @Override
  public Object run() {
    return null;
  }
}
