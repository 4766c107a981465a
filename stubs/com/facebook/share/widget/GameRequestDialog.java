// Stand-in for Facebook's GameRequestDialog: the request screen; its OK sends the request to the given recipients.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.model.GameRequestContent;

import java.util.List;

public class GameRequestDialog {
  private final Activity activity;
  private CallbackManagerImpl callbackManager;
  private FacebookCallback<Result> callback;

  public GameRequestDialog(Activity activity) {
    this.activity = activity;
  }

  public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
    this.callbackManager = (CallbackManagerImpl) callbackManager;
    this.callback = callback;
  }

  /**
   * Only prints the request and opens a local screen; the real dialog shows Facebook's game
   * request UI.
   */
  public void show(final GameRequestContent content) {
    System.out.println("[facebook] game request \"" + content.getMessage() + "\" to " + content.getRecipients());
    if (callbackManager != null) {
      callbackManager.register(CallbackManager.GAME_REQUEST, (resultCode, data) ->
          CallbackManagerImpl.answer(resultCode, callback, new Result(FacebookSdk.nextId(), content.getRecipients())));
    }
    CallbackManagerImpl.open(activity, "game_request", CallbackManager.GAME_REQUEST);
  }

  public static class Result {
    private final String requestId;
    private final List<String> recipients;

    Result(String requestId, List<String> recipients) {
      this.requestId = requestId;
      this.recipients = recipients;
    }

    public String getRequestId() {
      return requestId;
    }

    public List<String> getRequestRecipients() {
      return recipients;
    }
  }
}
