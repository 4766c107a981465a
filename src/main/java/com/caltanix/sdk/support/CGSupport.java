/*
 * Loads support helpers by reflection from the config's adapter list, keeps each one that
 * initialized under its lowercased name, and routes calls to them by that name. initialize must
 * run first because it fills the map that the other methods read. It marks the module initialized
 * even when every helper failed.
 */
package com.caltanix.sdk.support;

import android.os.Bundle;

import com.caltanix.sdk.BaseModule;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.ReflectionUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Module "support": customer support helpers from the config's "adapters" (e.g. "helpshift" =
 * com.caltanix.sdk.support.helpshift.CGHelpshiftHelper), each initialized with its own config block.
 */
public class CGSupport extends BaseModule {
  private static final String LOG_TAG = "CGSupport";
  private static final CGSupport instance = new CGSupport();

  /**
   * Maps each lowercased adapter name to the object its getInstance returned; a helper is added
   * only if its initialize call did not throw.
   */
  private final Map<String, Object> supportHelpers = new HashMap<>();

  public static CGSupport getInstance() {
    return instance;
  }

  @Override
  public void initialize(JSONObject config) throws Exception {
    JSONArray adapters = config.getJSONArray("adapters");
    for (int i = 0; i < adapters.length(); i++) {
      String adapter = adapters.getString(i).toLowerCase(Locale.getDefault());
      try {
        // An entry such as "HelpShift" is lowercased first, so it maps to the same class and key
        // as "helpshift". An empty name fails at charAt(0), and like any other error it is logged
        // and skipped without stopping the remaining adapters.
        String helperName = String.format("com.caltanix.sdk.support.%s.CG%c%sHelper", adapter,
            Character.toUpperCase(adapter.charAt(0)), adapter.substring(1));
        Object helper = ReflectionUtils.invokeStaticMethod(helperName, "getInstance", null);
        // The adapter's config block is looked up by the lowercased name, so its key in config
        // must be lowercase too.
        ReflectionUtils.invokeInstanceMethod(helper, "initialize", new Class[]{JSONObject.class}, config.getJSONObject(adapter));
        supportHelpers.put(adapter, helper);
      } catch (Exception e) {
        LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, adapter + " init failed: " + e);
      }
    }
    LogUtil.terminal(LogUtil.LogType.d, null, LOG_TAG, "Enabled helpers: " + supportHelpers.keySet());
    moduleInitialized = true;
  }

  @Override
  public boolean isHelperEnabled(String helperName) {
    Object helper = supportHelpers.get(helperName);
    // The helper must also report itself initialized; a null or non-Boolean result counts as not
    // enabled.
    return isModuleInitialized() && helper != null
        && Boolean.TRUE.equals(ReflectionUtils.invokeInstanceMethod(helper, "isHelperInitialized", null));
  }

  /** Calls a helper's method without arguments, e.g. ("helpshift", "showConversation") from the user center. */
  public static void openSupportMethod(String helperName, String methodName) {
    // helperName must match the lowercased adapter key.
    Object helper = instance.supportHelpers.get(helperName);
    if (helper == null) {
      LogUtil.terminal(LogUtil.LogType.e, null, LOG_TAG, "support helper not enabled: " + helperName);
      return;
    }
    ReflectionUtils.invokeInstanceMethod(helper, methodName, null);
  }

  /** The push token (CGSdk.callApi("support.registerDeviceToken", Bundle{"reg_id"})). */
  public void registerDeviceToken(Bundle bundle) {
    // Passes the same Bundle to every helper in the map; with none loaded, nothing happens.
    for (Object helper : supportHelpers.values()) {
      ReflectionUtils.invokeInstanceMethod(helper, "registerDeviceToken", new Class[]{Bundle.class}, bundle);
    }
  }
}
