// Stand-in for Twitter Kit's TwitterCore: its session manager, once Twitter is initialized.
package com.twitter.sdk.android.core;

public class TwitterCore {
  private static final TwitterCore instance = new TwitterCore();
  private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();

  public static TwitterCore getInstance() {
    if (Twitter.config == null) {
      throw new IllegalStateException("Must initialize Twitter before using getInstance()");
    }
    return instance;
  }

  public SessionManager<TwitterSession> getSessionManager() {
    return sessionManager;
  }
}
