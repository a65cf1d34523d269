/*
 * Keeps a task's CompletionListeners in FIFO order and drains them when notified; each listener is
 * removed as it is called, so one add means at most one call.
 */
package app.tasks.internal;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.concurrent.GuardedBy;

public final class ListenerQueue<TResult> {
  @GuardedBy("lock")
  public Queue<CompletionListener<TResult>> queue;
  @GuardedBy("lock")
  public boolean notifying;
  public final Object lock = new Object();

  public final void addListener(CompletionListener<TResult> listener) {
    synchronized (lock) {
      if (queue == null) {
        queue = new ArrayDeque<>();
      }
      queue.add(listener);
    }
  }

  public final void notifyListeners(Task<TResult> task) {
    synchronized (lock) {
      // The notifying flag stops a nested or concurrent call from draining the same queue at once.
      if (queue == null || notifying) {
        return;
      }
      notifying = true;
    }
    while (true) {
      CompletionListener<TResult> listener;
      synchronized (lock) {
        // The lock is taken once per poll, so listeners run without holding it and one added
        // during draining is still reached.
        listener = queue.poll();
        if (listener == null) {
          notifying = false;
          return;
        }
      }
      listener.onComplete(task);
    }
  }
}
