// Stand-in for Facebook's CallbackManager implementation: one result handler per request code.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManagerImpl implements CallbackManager {
  public interface ResultHandler {
    void onResult(int resultCode, Intent data);
  }

  private final Map<Integer, ResultHandler> handlers = new HashMap<>();

  public void register(int requestCode, ResultHandler handler) {
    handlers.put(requestCode, handler);
  }

  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    ResultHandler handler = handlers.get(requestCode);
    if (handler == null) {
      return false;
    }
    handler.onResult(resultCode, data);
    return true;
  }

  /** Opens a stand-in Facebook screen; its answer comes back through onActivityResult. */
  public static void open(Activity activity, String screen, int requestCode) {
    System.out.println("[facebook] " + screen + " screen open (answer: result " + requestCode + " -1|0)");
    activity.startActivityForResult(new Intent("com.facebook.standin." + screen), requestCode);
  }

  /** Calls the callback for a screen's answer: OK → success, cancelled → cancel, else error. */
  public static <T> void answer(int resultCode, FacebookCallback<T> callback, T result) {
    if (callback == null) {
      return;
    }
    if (resultCode == Activity.RESULT_OK) {
      callback.onSuccess(result);
    } else if (resultCode == Activity.RESULT_CANCELED) {
      callback.onCancel();
    } else {
      callback.onError(new FacebookException("result code " + resultCode));
    }
  }
}
