// Stand-in for Facebook's LoginBehavior.
package com.facebook.login;

public enum LoginBehavior {
  /**
   * Only two values here; the real enum has several more.
   */
  NATIVE_WITH_FALLBACK, WEB_ONLY
}
