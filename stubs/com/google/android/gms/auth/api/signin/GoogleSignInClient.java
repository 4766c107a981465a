// Stand-in for Google Sign-In's GoogleSignInClient: the sign-in screen's intent and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
  final GoogleSignInOptions options;

  GoogleSignInClient(GoogleSignInOptions options) {
    this.options = options;
  }

  /** The stand-in sign-in screen: answered by `result <code> -1 <any uri>` (signed in) or `result <code> 0`. */
  public Intent getSignInIntent() {
    System.out.println("[google] sign-in screen open (answer: result <code> -1 <any uri> | result <code> 0)");
    return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
  }

  public Task<Void> signOut() {
    GoogleSignIn.signedIn = null;
    return Tasks.forResult(null);
  }
}
