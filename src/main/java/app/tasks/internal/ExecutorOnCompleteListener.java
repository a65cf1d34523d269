/*
 * Adapts an OnCompleteListener to CompletionListener by posting each notified task to an executor,
 * which then calls the listener through CompleteRunnable.
 */
package app.tasks.internal;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class ExecutorOnCompleteListener<TResult> implements CompletionListener<TResult> {
  public final Object lock = new Object();
  public final Executor executor;
  @GuardedBy("lock")
  public OnCompleteListener<TResult> listener;

  public ExecutorOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task<TResult> task) {
    // This null check only skips posting; CompleteRunnable checks the listener again under the
    // same lock when it runs.
    synchronized (lock) {
      if (listener == null) {
        return;
      }
    }
    executor.execute(new CompleteRunnable(this, task));
  }
}
