// Stand-in for Google Sign-In's GoogleSignInOptions: what a sign-in asks for (kept, not checked).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
  public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, null, false);
  public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(true, null, false);

  final boolean games;
  final String clientId;
  final boolean email;

  GoogleSignInOptions(boolean games, String clientId, boolean email) {
    this.games = games;
    this.clientId = clientId;
    this.email = email;
  }

  public static class Builder {
    private final boolean games;
    private String clientId;
    private boolean email;

    public Builder(GoogleSignInOptions options) {
      games = options.games;
      clientId = options.clientId;
      email = options.email;
    }

    /**
     * Shares clientId with requestIdToken, so the later call wins; the real builder records the
     * two requests separately.
     */
    public Builder requestServerAuthCode(String serverClientId) {
      clientId = serverClientId;
      return this;
    }

    public Builder requestIdToken(String serverClientId) {
      clientId = serverClientId;
      return this;
    }

    public Builder requestEmail() {
      email = true;
      return this;
    }

    public GoogleSignInOptions build() {
      return new GoogleSignInOptions(games, clientId, email);
    }
  }
}
