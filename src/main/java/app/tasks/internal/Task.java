package app.tasks.internal;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.RuntimeExecutionException;

/**
 * The result of an asynchronous call. Only the first completion counts; listeners run on the main
 * thread once it is complete, also when they are added after.
 */
public class Task<TResult> {
  public final Object lock = new Object();
  public final ListenerQueue<TResult> listenerQueue = new ListenerQueue<>();
  public boolean completed;
  public TResult result;
  public Exception exception;

  public void setResult(TResult result) {
    complete(result, null);
  }

  public void setException(Exception exception) {
    complete(null, exception);
  }

  /**
   * Only the first call sets completed; later calls return before notifying, so the result can't
   * change.
   */
  private void complete(TResult result, Exception exception) {
    synchronized (lock) {
      if (completed) {
        return;
      }
      completed = true;
      this.result = result;
      this.exception = exception;
    }
    // Notified outside the lock, so listeners never run while holding it.
    listenerQueue.notifyListeners(this);
  }

  /**
   * Throws the task's exception when it is of the given type, and RuntimeExecutionException for
   * any other.
   */
  public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
    synchronized (lock) {
      // Reading before completion throws IllegalStateException.
      Preconditions.checkState(completed, "Task is not yet complete");
      // isInstance is false for null, so a successful task never throws here.
      if (exceptionType.isInstance(exception)) {
        throw exceptionType.cast(exception);
      }
      if (exception != null) {
        // Any other exception type is wrapped rather than thrown as is.
        throw new RuntimeExecutionException(exception);
      }
      return result;
    }
  }

  public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
    listenerQueue.addListener(new ExecutorOnSuccessListener<>(TaskExecutors.MAIN_THREAD, listener));
    // Checked after adding: if completion came in between, either complete() or this call notifies
    // the new listener.
    notifyIfCompleted();
    return this;
  }

  public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
    // Same order as addOnSuccessListener, for the same race.
    listenerQueue.addListener(new ExecutorOnCompleteListener<>(TaskExecutors.MAIN_THREAD, listener));
    notifyIfCompleted();
    return this;
  }

  private void notifyIfCompleted() {
    synchronized (lock) {
      if (!completed) {
        return;
      }
    }
    listenerQueue.notifyListeners(this);
  }
}
