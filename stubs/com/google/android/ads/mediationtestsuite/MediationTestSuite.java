// Stand-in for Google's mediation test suite: a screen for the developer; here it prints that it was opened.
package com.google.android.ads.mediationtestsuite;

import android.content.Context;

public class MediationTestSuite {
  public static void launch(Context context) {
    System.out.println("[mediation-test-suite] opened for " + context.getPackageName());
  }
}
