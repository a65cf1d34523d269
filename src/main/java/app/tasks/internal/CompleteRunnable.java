/*
 * Runnable posted by ExecutorOnCompleteListener that hands the finished task to its listener.
 */
package app.tasks.internal;

public final class CompleteRunnable implements Runnable {
  public final ExecutorOnCompleteListener owner;
  public final Task task;

  public CompleteRunnable(ExecutorOnCompleteListener owner, Task task) {
    this.owner = owner;
    this.task = task;
  }

  @Override
  public final void run() {
    // The listener is read and called under owner.lock as one step; a null listener is skipped.
    synchronized (owner.lock) {
      OnCompleteListener listener = this.owner.listener;
      if (listener != null) {
        listener.onComplete(task);
      }
    }
  }
}
