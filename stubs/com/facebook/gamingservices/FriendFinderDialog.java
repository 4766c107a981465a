// Stand-in for Facebook's FriendFinderDialog: the friend finder screen; OK = done, 0 = cancelled.
package com.facebook.gamingservices;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;

public class FriendFinderDialog {
  private final Activity activity;

  public FriendFinderDialog(Activity activity) {
    this.activity = activity;
  }

  public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
    ((CallbackManagerImpl) callbackManager).register(CallbackManager.FRIEND_FINDER,
        (resultCode, data) -> CallbackManagerImpl.answer(resultCode, callback, new Result()));
  }

  public void show() {
    CallbackManagerImpl.open(activity, "friend_finder", CallbackManager.FRIEND_FINDER);
  }

  public static class Result {
  }
}
