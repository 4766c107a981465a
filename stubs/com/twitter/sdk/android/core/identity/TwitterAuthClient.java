// Stand-in for Twitter Kit's TwitterAuthClient: a plain sign-in; the authorize screen's OK signs in the one
// stand-in Twitter user (result <getRequestCode()> -1), cancel fails; the e-mail is the user's.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.UUID;

/**
 * Twitter Kit signs in through the Twitter app or a web page. This stub signs in a fixed user with
 * random tokens on RESULT_OK and ignores the result data. Its requestEmail builds the e-mail from
 * the user id instead of asking Twitter.
 */
public class TwitterAuthClient {
  private static final int REQUEST_CODE = 140;
  private Callback<TwitterSession> pending;

  public int getRequestCode() {
    return REQUEST_CODE;
  }

  public void authorize(Activity activity, Callback<TwitterSession> callback) {
    TwitterCore.getInstance();
    pending = callback;
    System.out.println("[twitter] authorize screen open (answer: result " + REQUEST_CODE + " -1|0)");
    activity.startActivityForResult(new Intent("com.twitter.sdk.android.AUTHORIZE"), REQUEST_CODE);
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Callback<TwitterSession> callback = pending;
    pending = null;
    if (requestCode != REQUEST_CODE || callback == null) {
      return;
    }
    if (resultCode != Activity.RESULT_OK) {
      callback.failure(new TwitterException("Authorize failed, request was canceled."));
      return;
    }
    TwitterSession session = new TwitterSession(
        new TwitterAuthToken("tw-" + UUID.randomUUID(), "tw-secret-" + UUID.randomUUID()), 9000001L, "TwitterPlayer");
    TwitterCore.getInstance().getSessionManager().setActiveSession(session);
    callback.success(new Result<>(session));
  }

  public void requestEmail(final TwitterSession session, final Callback<String> callback) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (session == null) {
        callback.failure(new TwitterException("no session"));
      } else {
        callback.success(new Result<>(session.getUserId() + "@twitter.example"));
      }
    });
  }
}
