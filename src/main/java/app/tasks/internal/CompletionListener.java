/*
 * Internal callback that ListenerQueue calls with the task while draining.
 */
package app.tasks.internal;

public interface CompletionListener<TResult> {
  void onComplete(Task<TResult> task);
}
