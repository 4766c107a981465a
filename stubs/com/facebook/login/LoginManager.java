// Stand-in for Facebook's LoginManager: a plain sign-in; the login screen's OK signs in the stand-in user
// (FacebookSdk) with the permissions asked for, cancel cancels.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class LoginManager {
  private static final LoginManager instance = new LoginManager();
  private final Set<String> asked = new HashSet<>();

  public static LoginManager getInstance() {
    return instance;
  }

  /**
   * The behavior is ignored and not stored here.
   */
  public LoginManager setLoginBehavior(LoginBehavior behavior) {
    return this;
  }

  public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
    ((CallbackManagerImpl) callbackManager).register(CallbackManager.LOGIN, (resultCode, data) -> {
      LoginResult result = null;
      if (resultCode == Activity.RESULT_OK) {
        AccessToken old = AccessToken.getCurrentAccessToken();
        Set<String> granted = new HashSet<>(asked);
        if (old != null && old.getUserId().equals(FacebookSdk.getCurrentUserId())) {
          granted.addAll(old.getPermissions());
        }
        // The token is a random local string with no expiry, not one issued by Facebook.
        AccessToken token = new AccessToken("fb-" + UUID.randomUUID(), FacebookSdk.getCurrentUserId(), granted);
        AccessToken.setCurrentAccessToken(token);
        result = new LoginResult(token);
      }
      CallbackManagerImpl.answer(resultCode, callback, result);
    });
  }

  public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
    asked.clear();
    if (permissions != null) {
      asked.addAll(permissions);
    }
    CallbackManagerImpl.open(activity, "login", CallbackManager.LOGIN);
  }

  /**
   * Publish permissions are treated just as read ones here.
   */
  public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
    logInWithReadPermissions(activity, permissions);
  }

  public void logOut() {
    AccessToken.setCurrentAccessToken(null);
  }
}
