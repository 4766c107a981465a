// Stand-in for Facebook's LoginResult: the token a login produced.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
  private final AccessToken accessToken;

  /**
   * Lacks Facebook's recently granted and denied permission sets.
   */
  public LoginResult(AccessToken accessToken) {
    this.accessToken = accessToken;
  }

  public AccessToken getAccessToken() {
    return accessToken;
  }

  @Override
  public String toString() {
    return "{LoginResult: " + accessToken.getUserId() + " " + accessToken.getPermissions() + "}";
  }
}
