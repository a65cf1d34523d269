package app.tasks.internal;

/**
 * Callback given the finished task whatever its outcome.
 */
public interface OnCompleteListener<TResult> {
  void onComplete(Task<TResult> task);
}
