/*
 * Runnable posted by ExecutorOnSuccessListener that reads the task's result and passes it to the
 * listener.
 */
package app.tasks.internal;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.RuntimeExecutionException;

public final class SuccessRunnable implements Runnable {
  public final ExecutorOnSuccessListener owner;
  public final Task task;

  public SuccessRunnable(ExecutorOnSuccessListener owner, Task task) {
    this.owner = owner;
    this.task = task;
  }

  @Override
  public final void run() {
    synchronized (owner.lock) {
      OnSuccessListener listener = this.owner.listener;
      if (listener != null) {
        Object result;
        synchronized (task.lock) {
          // The state is checked again here: an unfinished task fails checkState, and a stored
          // exception is rethrown inside RuntimeExecutionException instead of reaching the
          // listener.
          Preconditions.checkState(task.completed, "Task is not yet complete");
          if (task.exception != null) {
            throw new RuntimeExecutionException(task.exception);
          }
          result = task.result;
        }
        listener.onSuccess(result);
      }
    }
  }
}
