// Stand-in for Twitter Kit's ComposerActivity: the tweet composer. Its screen is played by the driver:
// `call com.twitter.sdk.android.tweetcomposer.ComposerActivity.tweet []` posts the composed tweet (UPLOAD_SUCCESS
// with a new tweet id), `….fail []` reports UPLOAD_FAILURE, `….cancel []` TWEET_COMPOSE_CANCEL, as broadcasts.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.twitter.sdk.android.core.TwitterSession;

/**
 * Unlike Twitter Kit's ComposerActivity, this is no Activity and posts nothing. createIntent only
 * records the application context. tweet(), fail() or cancel() then sends the matching upload
 * broadcast to this package once and clears the context, so a second call throws.
 */
public class ComposerActivity {
  static final String PREFIX = "com.twitter.sdk.android.tweetcomposer.";
  private static Context context;
  private static long lastTweetId = 1000;

  public static void tweet() {
    send(new Intent(PREFIX + "UPLOAD_SUCCESS").putExtra("EXTRA_TWEET_ID", ++lastTweetId));
  }

  public static void fail() {
    send(new Intent(PREFIX + "UPLOAD_FAILURE").putExtra("EXTRA_RETRY_INTENT", new Intent(PREFIX + "RETRY")));
  }

  public static void cancel() {
    send(new Intent(PREFIX + "TWEET_COMPOSE_CANCEL"));
  }

  private static void send(Intent intent) {
    if (context == null) {
      throw new IllegalStateException("no tweet is being composed");
    }
    context.sendBroadcast(intent.setPackage(context.getPackageName()));
    context = null;
  }

  static void open(Context from, String text) {
    context = from.getApplicationContext();
    System.out.println("[twitter] composer: " + text);
  }

  public static class Builder {
    private final Context context;
    private TwitterSession session;
    private Uri image;
    private String text = "";
    private String hashtags = "";

    public Builder(Context context) {
      this.context = context;
    }

    public Builder session(TwitterSession session) {
      this.session = session;
      return this;
    }

    public Builder image(Uri image) {
      this.image = image;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder hashtags(String... hashtags) {
      this.hashtags = String.join(" ", hashtags);
      return this;
    }

    public Intent createIntent() {
      if (session == null) {
        throw new IllegalStateException("TwitterSession must not be null");
      }
      String tweet = text + " " + hashtags + (image == null ? "" : " [" + image + "]");
      open(context, "@" + session.getUserName() + ": " + tweet);
      return new Intent(PREFIX + "COMPOSE").putExtra("EXTRA_TWEET_TEXT", tweet).putExtra("EXTRA_IMAGE_URI", image);
    }
  }
}
