// Stand-in for Facebook's CallbackManager: routes the result of a Facebook screen (by request code) to its callback.
// The stand-in screens are answered by the driver's `result <code> <-1|0>` (OK = done, 0 = cancelled).
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
  int LOGIN = 64206;
  int SHARE = 64207;
  int GAME_REQUEST = 64208;
  int FRIEND_FINDER = 64209;

  boolean onActivityResult(int requestCode, int resultCode, Intent data);

  class Factory {
    public static CallbackManager create() {
      return new CallbackManagerImpl();
    }
  }
}
