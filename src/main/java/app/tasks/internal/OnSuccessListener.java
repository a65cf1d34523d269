package app.tasks.internal;

/**
 * Callback given the result of a task that finished without an exception.
 */
public interface OnSuccessListener<TResult> {
  void onSuccess(TResult result);
}
