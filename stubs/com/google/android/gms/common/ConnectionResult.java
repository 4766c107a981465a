// Stand-in for Google Play services' ConnectionResult: the status codes our code compares with.
package com.google.android.gms.common;

public class ConnectionResult {
  public static final int SUCCESS = 0;
}
