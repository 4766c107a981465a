// Stand-in for Twitter Kit's DefaultLogger (its level only).
package com.twitter.sdk.android.core;

public class DefaultLogger {
  final int level;

  public DefaultLogger(int level) {
    this.level = level;
  }
}
