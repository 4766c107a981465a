// Stand-in for ThinkingData 2.7.x (cn.thinkingdata.android.TDConfig): keeps the time zone it is given.
package cn.thinkingdata.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class TDConfig {
  private static final Map<String, TDConfig> configs = new HashMap<>();
  private TimeZone timeZone = TimeZone.getDefault();

  /**
   * Context and url are ignored here, whereas ThinkingData's config keeps the url as its server.
   */
  public static synchronized TDConfig getInstance(Context context, String appId, String url) {
    TDConfig config = configs.get(appId);
    if (config == null) {
      config = new TDConfig();
      configs.put(appId, config);
    }
    return config;
  }

  public void setDefaultTimeZone(TimeZone zone) {
    timeZone = zone;
  }
}
