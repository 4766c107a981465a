/*
 * Declares the abstract operations a session holder provides: authenticating by account type with
 * extra parameters, opening, updating social user info from JSON, and deactivating.
 */
package com.caltanix.sdk.account;

import java.util.Map;

import org.json.JSONObject;

public abstract class CGSessionContainer {

  protected abstract void authenticate(CGAccountType type, Map<String, String> extraParam);

  protected abstract void authenticate(CGAccountType type, Map<String, String> extraParam, CGAccount.tryBind bind, boolean isExpressLink);

  protected abstract void open();

  protected abstract void socialUserInfoUpdate(JSONObject accountInfoResult);

  public abstract void deActive();

}
