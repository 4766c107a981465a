/*
 * Declares two public int constants, 0 and 1, and nothing else.
 */
package com.caltanix.sdk.account;

public class BR {
  public BR() {
  }

  public static final int _all = 0;

  public static final int stringBean = 1;
}
