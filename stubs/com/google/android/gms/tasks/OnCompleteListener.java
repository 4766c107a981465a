// Stand-in for Play services' OnCompleteListener: called with the finished task.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
  void onComplete(Task<TResult> task);
}
