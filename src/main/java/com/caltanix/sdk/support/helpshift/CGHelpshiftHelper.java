/*
 * Wraps the Helpshift SDK. It installs the SDK once from config, opens conversation and FAQ
 * screens built from the stored tags and theme, fetches unread counts for a delegate and forwards
 * push tokens. initialize must succeed before the screens open. Because each screen builds its
 * config when it opens, tags and theme apply only to screens opened afterwards.
 */
package com.caltanix.sdk.support.helpshift;

import android.app.Activity;
import android.os.Bundle;

import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.google.gson.JsonElement;
import com.helpshift.Core;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Customer support through Helpshift (module "support", helper "helpshift"): conversation and FAQ screens with the
 * game's tags and theme, the unread count of the support team's messages, the push token.
 * Config: {"api_key", "domain", "app_id"}; set up by CGSdk.preInitHelpshiftConfig and again by the module.
 */
public class CGHelpshiftHelper {
  private static final String LOG_TAG = "CGHelpshiftHelper";
  private static final CGHelpshiftHelper instance = new CGHelpshiftHelper();

  private boolean helperInitialized;
  private JSONObject helperConfig;
  private Delegate delegate;
  private String theme;
  private final HashMap<String, Object> tags = new HashMap<>();

  public static CGHelpshiftHelper getInstance() {
    return instance;
  }

  public void initialize(JSONObject config) throws Exception {
    // A second call, such as the module's after the pre-init setup, returns here without
    // reinstalling or replacing the stored config.
    if (helperInitialized) {
      return;
    }
    // If api_key, domain or app_id is missing, getString throws before the flag is set, so the
    // helper stays uninitialized.
    Core.install(ContextUtils.getActiveContext(), config.getString("api_key"), config.getString("domain"), config.getString("app_id"));
    helperConfig = config;
    helperInitialized = true;
    LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "helpshift installed: " + config.getString("domain"));
  }

  public boolean isHelperInitialized() {
    return helperInitialized;
  }

  public void setDelegate(Delegate delegate) {
    this.delegate = delegate;
  }

  /** The unread count: the cached one, or the server's when fromServer. */
  public void RequestUnreadMessageCount(boolean fromServer) {
    if (delegate == null) {
      LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "RequestUnreadMessageCount: no delegate");
      return;
    }
    if (fromServer) {
      // The server count arrives asynchronously, and the delegate field is read when it arrives,
      // not when the request is made.
      Core.requestNotificationCount(new Core.UnreadCountListener() {
        @Override
        public void onUnreadCount(int count) {
          delegate.unreadServerCount(count);
        }
      });
    } else {
      // The cached count is delivered synchronously on the calling thread.
      delegate.unreadCacheCount(Core.getNotificationCount());
    }
  }

  public void showConversation() {
    Activity activity = ContextUtils.getCurrentActivity();
    // Also returns, with the same message, when there is no current activity.
    if (!helperInitialized || activity == null) {
      LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "showConversation: helpshift not initialized");
      return;
    }
    Core.showConversation(activity, screenConfig());
  }

  public void showFAQs() {
    Activity activity = ContextUtils.getCurrentActivity();
    if (!helperInitialized || activity == null) {
      LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "showFAQs: helpshift not initialized");
      return;
    }
    Core.showFAQs(activity, screenConfig());
  }

  public void setCustomTheme(String config) {
    theme = config;
  }

  /** Tags for the next screens; the wrapper passes gson values, kept as plain text. */
  public void setCustomTags(HashMap<String, Object> customTags) {
    // Clearing first makes each call replace the whole tag set instead of merging with it.
    tags.clear();
    for (Map.Entry<String, Object> tag : customTags.entrySet()) {
      Object value = tag.getValue();
      // A primitive such as the number 3 becomes "3". Objects and arrays become their toString
      // text, and null stays null.
      if (value instanceof JsonElement && ((JsonElement) value).isJsonPrimitive()) {
        value = ((JsonElement) value).getAsString();
      } else if (value != null) {
        value = value.toString();
      }
      tags.put(tag.getKey(), value);
    }
  }

  public void registerDeviceToken(Bundle bundle) {
    Core.registerDeviceToken(ContextUtils.getActiveContext(), bundle.getString("reg_id"));
  }

  private Map<String, Object> screenConfig() {
    Map<String, Object> config = new HashMap<>();
    if (!tags.isEmpty()) {
      // This is a copy, so a later setCustomTags cannot change a map already handed to Helpshift.
      // Empty tags and a null theme leave their keys out.
      config.put("tags", new HashMap<>(tags));
    }
    if (theme != null) {
      config.put("theme", theme);
    }
    return config;
  }

  public interface Delegate {
    /**
     * unreadCacheCount receives the locally cached count, and unreadServerCount receives the count
     * fetched from the server.
     */
    void unreadCacheCount(int count);

    void unreadServerCount(int count);
  }
}
