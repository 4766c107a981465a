// Stand-in for Twitter Kit's TweetComposer: opens the tweet composer (no result to the app).
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {
  public static class Builder {
    private final Context context;
    private URL url;
    private Uri image;
    private String text = "";

    public Builder(Context context) {
      this.context = context;
    }

    public Builder url(URL url) {
      this.url = url;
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

    /**
     * Twitter Kit opens the Twitter app or a browser here; this stub starts its own COMPOSE action
     * instead.
     */
    public void show() {
      String tweet = text + (url == null ? "" : " " + url) + (image == null ? "" : " [" + image + "]");
      ComposerActivity.open(context, tweet);
      context.startActivity(new Intent(ComposerActivity.PREFIX + "COMPOSE").putExtra("EXTRA_TWEET_TEXT", tweet)
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
  }
}
