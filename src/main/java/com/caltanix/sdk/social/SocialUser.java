/*
 * Holds one social-network profile in fields that are fixed at construction, and turns it into the
 * JSON object that login callbacks receive.
 */
package com.caltanix.sdk.social;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user of a social network, as the account module reads it: uid, access_token, name, email (absent when null).
 */
public class SocialUser {
  /**
   * Each field is set once in the constructor and may be null.
   */
  private final String uid;
  private final String picUrl;
  private final String name;
  private final String gender;
  private final String email;
  private final String accessToken;

  public SocialUser(String uid, String picUrl, String name, String gender, String email, String accessToken) {
    this.uid = uid;
    this.picUrl = picUrl;
    this.name = name;
    this.gender = gender;
    this.email = email;
    this.accessToken = accessToken;
  }

  /**
   * The keys are uid, pic, name, gender, email and access_token. putOpt skips a null value, so a
   * user with no email yields an object without an email key. If putting fails, the stack trace is
   * printed and the partly filled object is still returned.
   */
  public JSONObject toJson() {
    JSONObject json = new JSONObject();
    try {
      json.putOpt("uid", uid);
      json.putOpt("pic", picUrl);
      json.putOpt("name", name);
      json.putOpt("gender", gender);
      json.putOpt("email", email);
      json.putOpt("access_token", accessToken);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json;
  }
}
