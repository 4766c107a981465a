// Stand-in for Play Games' Player: the signed-in player's name and icon.
package com.google.android.gms.games;

import android.net.Uri;

public class Player {
  private final String displayName;

  Player(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName;
  }

  public boolean hasIconImage() {
    return false;
  }

  public Uri getIconImageUri() {
    return null;
  }
}
