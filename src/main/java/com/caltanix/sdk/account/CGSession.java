/*
 * Holds the single signed-in session, loaded from local storage once when the class initializes.
 * The static initializer accepts either a stored CGSession or an object of another class; for the
 * latter it parses that object's toJsonString output field by field into a new instance. A
 * restored session counts as cached, and starts Active, only when both fpid and sessionKey are
 * non-empty; otherwise it starts Closed. save persists only while Active. clear wipes the stored
 * keys and resets the account fields and the state.
 */
package com.caltanix.sdk.account;

import android.text.TextUtils;

import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LocalStorageUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;
import com.caltanix.sdk.utils.ReflectionUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class CGSession implements Serializable {

  private static final long serialVersionUID = 7421096634182621219L;
  private static final String LOG_TAG = "CGSession";
  private static final String KEY_SESSION = "session";
  /**
   * Assigned only in the static block, which ends with a non-null value whenever initialization
   * completes.
   */
  private static CGSession instance;

  private String fpid;
  private String sessionKey;
  private long expireOn;
  /**
   * True only after a restore that yielded both fpid and sessionKey; clear resets it.
   */
  private boolean isFromCache = false;
  private long firstLoginMillis;

  private String email;
  private String mobile;
  private String csc;
  private CGAccountType accountType;
  private String snsPlatform;
  private String snsId;
  private String snsName;
  private String snsAccessToken;

  enum State {
    Closed, Opened, Active
  }

  /**
   * Starts Closed; isOpened is true for Opened or Active, and isActive only for Active.
   */
  private State state = State.Closed;

  public static CGSession getInstance() {
    return instance;
  }

  private CGSession() {
  }

  static {
    String TAG = CGSession.class.getSimpleName();
    // The object under the "session" key may be a CGSession or an object of some other class.
    Object old = LocalStorageUtils.readObject(ContextUtils.getCurrentActivity(), KEY_SESSION);
    if (old != null) {
      if (old instanceof CGSession) {
        instance = (CGSession) LocalStorageUtils.readObject(ContextUtils.getCurrentActivity(), KEY_SESSION);
      } else {
        try {
          // Session stored by an older class: migrate it through its JSON form
          String oldSessionJson = (String) ReflectionUtils.invokeInstanceMethod(old, "toJsonString", new Class[0]);
          // Assigned before parsing, so a later parse failure leaves a partly filled instance
          // rather than null.
          instance = new CGSession();
          JSONObject oldSessionObject = new JSONObject(oldSessionJson);
          // Read with getInt, so the migrated expiry fits in int range.
          if (oldSessionObject.has("expire_on"))
            instance.expireOn = oldSessionObject.getInt("expire_on");
          // getString throws when the key is missing; account_type, fpid and session_key are
          // required, and a throw skips every later field.
          String oldSession = oldSessionObject.getString("account_type");
          // A stored name such as "Email" lower-cases to "email" and maps to Email; "UnKnown" maps
          // to null.
          instance.accountType = CGAccountType.fromString(oldSession);
          LogUtil.terminal(new CGNormalReportLog.Builder(TAG, CGNormalReportLog.ACCOUNT_MODULE).module(CGNormalReportLog.ACCOUNT_MODULE).logLevel(CGLog.LogLevel.d).logs("oldSession:" + oldSession).build());
          instance.fpid = oldSessionObject.getString("fpid");
          instance.sessionKey = oldSessionObject.getString("session_key");
          if (oldSessionObject.has("email")) instance.email = oldSessionObject.getString("email");
          // csc is read only together with mobile; mobile without csc throws and stops the
          // migration there.
          if (oldSessionObject.has("mobile")) {
            instance.mobile = oldSessionObject.getString("mobile");
            instance.csc = oldSessionObject.getString("csc");
          }
          if (oldSessionObject.has("sns_id"))
            instance.snsId = oldSessionObject.getString("sns_id");
          if (oldSessionObject.has("sns_platform"))
            instance.snsPlatform = oldSessionObject.getString("sns_platform");
          if (oldSessionObject.has("sns_name"))
            instance.snsName = oldSessionObject.getString("sns_name");
          if (oldSessionObject.has("sns_access_token"))
            instance.snsAccessToken = oldSessionObject.getString("sns_access_token");
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    // Reached with null when nothing was stored, or when the reflective call failed before the new
    // instance existed.
    if (instance == null) {
      instance = new CGSession();
      LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE).module(CGNormalReportLog.ACCOUNT_MODULE).logLevel(CGLog.LogLevel.d).logs("instance =null").build());
    } else {
      // Example: a migration that stopped after fpid leaves sessionKey null, so isFromCache is
      // false and the state is Closed.
      instance.isFromCache = !TextUtils.isEmpty(instance.fpid) && !TextUtils.isEmpty(instance.sessionKey);
      instance.state = instance.isFromCache ? State.Active : State.Closed;
      LogUtil.terminal(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.ACCOUNT_MODULE).module(CGNormalReportLog.ACCOUNT_MODULE).logLevel(CGLog.LogLevel.d).logs("instance !=null " + instance.isFromCache + ";" + instance.state).build());
    }
  }

  /**
   * Closed and Opened sessions are never written, so storage keeps only an Active session.
   */
  protected void save() {
    if (this.isActive()) {
      LocalStorageUtils.writeObject(ContextUtils.getCurrentActivity(), KEY_SESSION, this);
    }
  }

  /**
   * Removes both the "session" and "account_email" keys; firstLoginMillis is left unchanged.
   */
  protected void clear() {
    LocalStorageUtils.wipe(ContextUtils.getCurrentActivity(), KEY_SESSION);
    LocalStorageUtils.wipe(ContextUtils.getCurrentActivity(), "account_email");
    fpid = null;
    sessionKey = null;
    expireOn = 0;
    email = null;
    mobile = null;
    csc = null;
    accountType = null;
    snsPlatform = null;
    snsId = null;
    snsName = null;
    snsAccessToken = null;
    isFromCache = false;
    state = State.Closed;
  }

  protected boolean isActive() {
    return this.state.equals(State.Active);
  }

  protected boolean isOpened() {
    return !this.state.equals(State.Closed);
  }

  public String getFpid() {
    return this.fpid;
  }

  public String getSessionKey() {
    return this.sessionKey;
  }

  public CGAccountType getAccountType() {
    return this.accountType;
  }

  public String getEmail() {
    return this.email;
  }

  public String getMobile() {
    return this.mobile;
  }

  public String getCsc() {
    return this.csc;
  }

  public String getSnsPlatform() {
    return this.snsPlatform;
  }

  public String getSnsId() {
    return this.snsId;
  }

  public String getSnsName() {
    return this.snsName;
  }

  public String getSnsAccessToken() {
    return this.snsAccessToken;
  }

  public long getFirstLoginMillis() {
    return this.firstLoginMillis;
  }

  public long getExpireOn() {
    return expireOn;
  }

  public void setExpireOn(long expireOn) {
    this.expireOn = expireOn;
  }

  public void setFpid(String fpid) {
    this.fpid = fpid;
  }

  public void setSessionKey(String sessionKey) {
    this.sessionKey = sessionKey;
  }

  public void setState(State state) {
    this.state = state;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setCsc(String csc) {
    this.csc = csc;
  }

  protected void setAccountType(CGAccountType accountType) {
    this.accountType = accountType;
  }

  public void setSnsAccessToken(String snsAccessToken) {
    this.snsAccessToken = snsAccessToken;
  }

  public void setSnsId(String snsId) {
    this.snsId = snsId;
  }

  public void setSnsName(String snsName) {
    this.snsName = snsName;
  }

  public void setSnsPlatform(String snsPlatform) {
    this.snsPlatform = snsPlatform;
  }

  @Override
  public String toString() {
    return String.format("{fpid=%s, session_key=%s, expires=%d}", fpid, sessionKey, expireOn);
  }

  public String toJsonString() {
    JSONObject json = new JSONObject();
    try {
      json.put("fpid", fpid);
      json.put("session_key", sessionKey);
      json.put("email", email);
      json.put("expire_on", expireOn);
      // A null type is written as "UnKnown", which fromString turns back into null.
      json.put("account_type", accountType != null ? accountType.name() : "UnKnown");
      json.put("sns_platform", snsPlatform);
      if (snsId != null) {
        // Keeps the part after the first colon: "fb:123" gives "123", and "a:b:c" gives "b". With
        // no colon, the whole id is kept.
        String[] snsIdArr = snsId.split(":");
        json.put("sns_id", snsIdArr.length > 1 ? snsIdArr[1] : snsId);
      }
      json.put("sns_name", snsName);
      if (snsAccessToken != null)
        json.put("sns_access_token", snsAccessToken);
      return json.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reached only when building the JSON threw, so callers get an empty string instead.
    return "";
  }
}
