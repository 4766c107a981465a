package com.caltanix.sdk.social;

import android.content.Intent;

import com.caltanix.sdk.CGCallback;

import org.json.JSONObject;

/**
 * A social network's helper (module "social"): signs the player in for the account module and follows the
 * activity's lifecycle.
 */
public abstract class BaseSocialHelper {
  protected JSONObject helperConfig;
  protected boolean helperInitialized;

  /**
   * Gets the network's own config block; isHelperInitialized reports helperInitialized, so
   * implementations set it once setup succeeds.
   */
  public abstract void initialize(JSONObject config) throws Exception;

  public boolean isHelperInitialized() {
    return helperInitialized;
  }

  /** Signs in; the callback gets SocialUser.toJson(). */
  public abstract void login(CGCallback callback);

  public abstract void userUpdate(CGCallback callback);

  public abstract void logout();

  public abstract boolean isUserLoggedIn();

  public abstract String getPlatformName();

  public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

  /**
   * The lifecycle and trace hooks default to no-ops; a helper overrides only the ones it needs.
   */
  public void onResume() {
  }

  public void onDestroy() {
  }

  public void onUserLogin(String userId) {
  }

  public void onTraceData(String eventName, JSONObject eventParams, int whichDataChannel) {
  }
}
