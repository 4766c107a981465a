// Stand-in for Facebook's AccessToken: the signed-in user's token and granted permissions.
package com.facebook;

import java.util.Collections;
import java.util.Set;

public class AccessToken {
  private static AccessToken current;
  private final String token;
  private final String userId;
  private final Set<String> permissions;

  public AccessToken(String token, String userId, Set<String> permissions) {
    this.token = token;
    this.userId = userId;
    this.permissions = Collections.unmodifiableSet(permissions);
  }

  public static AccessToken getCurrentAccessToken() {
    return current;
  }

  public static void setCurrentAccessToken(AccessToken token) {
    current = token;
  }

  public String getToken() {
    return token;
  }

  public String getUserId() {
    return userId;
  }

  public Set<String> getPermissions() {
    return permissions;
  }

  /**
   * Always false here, whereas Facebook's token reports true once its expiration date passes.
   */
  public boolean isExpired() {
    return false;
  }
}
