package com.caltanix.sdk.account.views.urlspan;

import android.text.style.URLSpan;

/**
 * A link in the policy text; a click opens the URL in a browser.
 */
public class CaltaNixUrLSpan extends URLSpan {
  /**
   * Nothing is overridden; a click uses URLSpan's own handling.
   */
  public CaltaNixUrLSpan(String url) {
    super(url);
  }
}
