// Stand-in for Facebook's Profile: the signed-in user's public profile (picture URI).
package com.facebook;

import android.net.Uri;

public class Profile {
  private final String id;

  Profile(String id) {
    this.id = id;
  }

  public static Profile getCurrentProfile() {
    AccessToken token = AccessToken.getCurrentAccessToken();
    // Derived from the current token here; Facebook keeps the current Profile apart from the
    // token.
    return token == null ? null : new Profile(token.getUserId());
  }

  public Uri getProfilePictureUri(int width, int height) {
    return Uri.parse(FacebookSdk.pictureUrl(id) + "?width=" + width + "&height=" + height);
  }
}
