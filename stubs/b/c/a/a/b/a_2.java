/*
 * Stand-in for the Play services helper that these calls name (Play Games is not served): the
 * checks and the ApiException hand on to the served play-services classes.
 */
package b.c.a.a.b;

import b.c.a.a.c.j.b_2;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.Preconditions;

public final class a_2 {
  /** Returns the reference, or throws NullPointerException with the message. */
  public static <T> T f(T reference, Object message) {
    return Preconditions.checkNotNull(reference, message);
  }

  /** Throws IllegalStateException with the message unless the state holds. */
  public static void h(boolean state, Object message) {
    Preconditions.checkState(state, message);
  }

  /** The exception for a failed status. */
  public static ApiException q(Status status) {
    return ApiExceptionUtil.fromStatus(status);
  }

  /** Makes a remote call into a call that a games client runs. */
  public static b_2.Call M(b_2.Call call) {
    return call;
  }
}
