// Stand-in for Play services' Task: a result or an exception, listeners called on the main thread once complete.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class Task<TResult> {
  private final Handler main = new Handler(Looper.getMainLooper());
  private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
  private boolean complete;
  private TResult result;
  private Exception exception;

  public synchronized boolean isSuccessful() {
    return complete && exception == null;
  }

  public synchronized TResult getResult() {
    // Failure gives IllegalStateException and an unfinished task null; the real Task throws
    // RuntimeExecutionException and IllegalStateException respectively.
    if (exception != null) {
      throw new IllegalStateException(exception);
    }
    return result;
  }

  public synchronized <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
    if (exceptionType.isInstance(exception)) {
      throw exceptionType.cast(exception);
    }
    return getResult();
  }

  public synchronized Exception getException() {
    return exception;
  }

  public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
    synchronized (this) {
      if (!complete) {
        listeners.add(listener);
        return this;
      }
    }
    post(listener);
    return this;
  }

  /**
   * Ignores the activity; the real overload drops the listener when the activity stops.
   */
  public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
    return addOnCompleteListener(listener);
  }

  void complete(TResult value, Exception error) {
    List<OnCompleteListener<TResult>> waiting;
    synchronized (this) {
      if (complete) {
        throw new IllegalStateException("Task is already complete");
      }
      complete = true;
      result = value;
      exception = error;
      waiting = new ArrayList<>(listeners);
      listeners.clear();
    }
    for (OnCompleteListener<TResult> listener : waiting) {
      post(listener);
    }
  }

  private void post(final OnCompleteListener<TResult> listener) {
    main.post(() -> listener.onComplete(this));
  }
}
