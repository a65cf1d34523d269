/*
 * Owns a task and completes it with an exception, then notifies the task's listeners.
 */
package app.tasks.internal;

import com.google.android.gms.common.internal.Preconditions;

public class TaskCompletionSource<TResult> {
  public final Task<TResult> task = new Task();

  public boolean trySetException(Exception e) {
    Preconditions.checkNotNull(e, "Exception must not be null");
    synchronized (task.lock) {
      // Only the first completion wins and later calls return false; listeners are notified after
      // the lock is released.
      if (task.completed) {
        return false;
      }
      task.completed = true;
      task.exception = e;
    }
    task.listenerQueue.notifyListeners(task);
    return true;
  }
}
