// Stand-in for Google Sign-In: a plain sign-in; the sign-in screen's answer with data signs in the one stand-in
// Google user, without data (cancelled) fails with status 12501.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class GoogleSignIn {
  static GoogleSignInAccount signedIn;

  public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
    return new GoogleSignInClient(options);
  }

  public static GoogleSignInAccount getLastSignedInAccount(Context context) {
    return signedIn;
  }

  public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
    if (data == null) {
      return Tasks.forException(new ApiException(12501, "sign-in cancelled"));
    }
    // Any non-null intent signs in; the real call reads the intent's result.
    signedIn = new GoogleSignInAccount("8000001", "Google Player", "8000001@gmail.example", "google-" + UUID.randomUUID());
    return Tasks.forResult(signedIn);
  }
}
