// Stand-in for Facebook's ShareDialog: the share screen; its OK posts the content (a new post id), cancel cancels.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
  private final Activity activity;
  private CallbackManagerImpl callbackManager;
  private FacebookCallback<Sharer.Result> callback;

  public ShareDialog(Activity activity) {
    this.activity = activity;
  }

  /**
   * Always true in this stub, unlike the Facebook SDK, where the answer depends on the content
   * type and installed app.
   */
  public static boolean canShow(Class<? extends ShareContent> contentType) {
    return true;
  }

  public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
    this.callbackManager = (CallbackManagerImpl) callbackManager;
    this.callback = callback;
  }

  public void show(final ShareContent content) {
    System.out.println("[facebook] share " + content);
    if (callbackManager != null) {
      callbackManager.register(CallbackManager.SHARE, (resultCode, data) ->
          CallbackManagerImpl.answer(resultCode, callback, new Sharer.Result(FacebookSdk.nextId())));
    }
    CallbackManagerImpl.open(activity, "share", CallbackManager.SHARE);
  }
}
