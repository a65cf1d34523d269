/* Stand-in for the Play services logger (Play Games is not served): writes to the Android log. */
package b.c.a.a.c.m;

import android.util.Log;

public final class a_2 {
  public final String tag;

  public a_2(String tag) {
    this.tag = tag;
  }

  public void a(String message) {
    Log.d(tag, message);
  }
}
