package com.caltanix.sdk.marketing;

import com.caltanix.sdk.BaseModule;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;

import org.json.JSONObject;

/**
 * The base of every marketing helper (adjust, googleanalytics, thinkinggame, survey) that CGMarketing creates
 * by name and hands the module's events.
 */
public abstract class BaseMarketingHelper extends BaseModule {

  /**
   * A subclass's initialize sets these; the flag tells whether it has run.
   */
  protected JSONObject helperConfig;
  protected boolean helperInitialized;

  @Override
  public abstract void initialize(JSONObject config) throws Exception;

  /**
   * Reports a helper's log.
   *
   * @param log the log
   */
  public void traceRum(CGNormalReportLog log) {
    // Passes the log straight to LogUtil.terminal; nothing is filtered here.
    LogUtil.terminal(log);
  }
}
