/*
 * Maps each account kind to a group that supplies its login API name, and to a short platform
 * string. Constants built with only a group get the platform string "fp". Two static methods
 * convert between strings and constants in opposite directions. For example,
 * fromAccountType(Facebook) gives "fb", and fromString("fb") gives Facebook back.
 */
package com.caltanix.sdk.account;

import java.util.Locale;

public enum CGAccountType {
  // ACCOUNT
  Express(Group.Express),
  Email(Group.Email),
  Mobile(Group.Mobile),

  // SOCIAL
  Facebook(Group.Social, "fb"),
  Naver(Group.Social, "naver"),
  Google(Group.Social, "google"),
  Twitter(Group.Social, "twitter"),
  Cache(Group.Cache, "cache"),
  Huawei(Group.Social, "huawei"),

  // Platform auth
  Platform(Group.Platform, "platform");

  public enum Group {
    Express("express_signin"),
    Email("signin"),
    Mobile("signin"),
    Social("login_with_sns"),
    Platform("express_signin"),
    Cache("login_with_sns");

    private final String api;

    Group(String api) {
      this.api = api;
    }
  }

  /**
   * Short platform string; every constant built without one gets "fp".
   */
  private final String platform;
  private final Group group;

  CGAccountType(Group group) {
    this.group = group;
    this.platform = "fp";
  }

  CGAccountType(Group group, String platform) {
    this.group = group;
    this.platform = platform;
  }

  public Group getGroup() {
    return group;
  }

  public String getApi() {
    return group.api;
  }

  /**
   * Returns the enum name only for the Social group, so Cache gives null despite having a platform
   * string.
   */
  public String getSocialType() {
    if (group.equals(Group.Social)) return name();
    return null;
  }

  public String getSocialPlatform() {
    return platform;
  }

  /**
   * Matches ignoring case in the default locale, so "FB", "fb" and "facebook" all give Facebook. A
   * null or unrecognized string gives null.
   */
  public static CGAccountType fromString(String typeString) {
    if (typeString == null) return null;
    switch (typeString.toLowerCase(Locale.getDefault())) {
      case "express":
        return Express;
      case "email":
        return Email;
      case "mobile":
        return Mobile;
      case "naver":
        return Naver;
      case "fb":
      case "facebook":
        return Facebook;
      case "google":
        return Google;
      case "twitter":
        return Twitter;
      case "platform":
        return Platform;
      case "cache":
        return Cache;
      case "huawei":
        return Huawei;
      default:
        return null;
    }
  }

  /**
   * Account-group constants give their lower-cased name, e.g. Email gives "email". Social ones
   * give their platform string. Cache reaches the default branch and gives null.
   */
  public static String fromAccountType(CGAccountType type) {
    if (type == null) return null;
    switch (type) {
      case Express:
        return Express.name().toLowerCase(Locale.getDefault());
      case Email:
        return Email.name().toLowerCase(Locale.getDefault());
      case Mobile:
        return Mobile.name().toLowerCase(Locale.getDefault());
      case Facebook:
        return Facebook.getSocialPlatform();
      case Google:
        return Google.getSocialPlatform();
      case Huawei:
        return Huawei.getSocialPlatform();
      case Naver:
        return Naver.getSocialPlatform();
      case Twitter:
        return Twitter.getSocialPlatform();
      case Platform:
        return Platform.getSocialPlatform();
      default:
        return null;
    }
  }
}
