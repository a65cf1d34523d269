/*
 * Provides a shared executor that posts each runnable to the main thread's looper, so task
 * callbacks run on the UI thread.
 */
package app.tasks.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {
  public static final Executor MAIN_THREAD = new MainThreadExecutor();

  public static final class MainThreadExecutor implements Executor {
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void execute(Runnable runnable) {
      handler.post(runnable);
    }
  }
}
