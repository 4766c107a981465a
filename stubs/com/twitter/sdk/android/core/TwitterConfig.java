// Stand-in for Twitter Kit's TwitterConfig and its builder.
package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * Unlike in Twitter Kit, logger() and debug() ignore their arguments here.
 */
public class TwitterConfig {
  final Context context;
  final TwitterAuthConfig authConfig;

  TwitterConfig(Context context, TwitterAuthConfig authConfig) {
    this.context = context;
    this.authConfig = authConfig;
  }

  public static class Builder {
    private final Context context;
    private TwitterAuthConfig authConfig;

    public Builder(Context context) {
      this.context = context.getApplicationContext();
    }

    public Builder logger(DefaultLogger logger) {
      return this;
    }

    public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
      this.authConfig = authConfig;
      return this;
    }

    public Builder debug(boolean debug) {
      return this;
    }

    public TwitterConfig build() {
      return new TwitterConfig(context, authConfig);
    }
  }
}
