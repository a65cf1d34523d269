/*
 * Adapts an OnSuccessListener to CompletionListener: when notified it checks the task's state and
 * posts a SuccessRunnable to the executor only if the task finished without an exception.
 */
package app.tasks.internal;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class ExecutorOnSuccessListener<TResult> implements CompletionListener<TResult> {
  public final Object lock = new Object();
  public final Executor executor;
  @GuardedBy("lock")
  public OnSuccessListener<? super TResult> listener;

  public ExecutorOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task<TResult> task) {
    boolean successful;
    // completed and exception are read together under task.lock; an unfinished or failed task is
    // dropped with no callback.
    synchronized (task.lock) {
      successful = task.completed && task.exception == null;
    }
    if (successful) {
      synchronized (lock) {
        if (listener == null) {
          return;
        }
      }
      executor.execute(new SuccessRunnable(this, task));
    }
  }
}
