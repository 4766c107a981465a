// Stand-in for Play Games (v1): the players client of a signed-in account.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
  public static PlayersClient getPlayersClient(Activity activity, GoogleSignInAccount account) {
    return new PlayersClient(account);
  }
}
