/*
 * Launches a SurveyMonkey feedback activity for a collector hash and turns the activity's result
 * into callbacks on one registered listener. startSurveyActivity checks its inputs and starts the
 * survey for a result under a fixed request code. onActivityResult filters on that code, passes a
 * respondent to OnSurveySubmitSuccess, and sends every other outcome through fail. fail logs the
 * error, attaches the detail and calls OnSurveySubmitFail. A single shared instance holds the
 * listener, and callbacks are dropped while no listener is set.
 */
package com.caltanix.sdk.marketing.survey;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.marketing.BaseMarketingHelper;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;
import com.surveymonkey.surveymonkeyandroidsdk.SurveyMonkey;

import org.json.JSONObject;

/**
 * The survey helper: shows a SurveyMonkey survey (id = collector hash) and reports its result to the
 * listener the game registered.
 */
public class CGSurveyHelper extends BaseMarketingHelper {
  private static final String LOG_TAG = CGSurveyHelper.class.getSimpleName();
  /**
   * This must match the code that onActivityResult filters on, or the survey's result would be
   * ignored.
   */
  private static final int SURVEY_REQUEST_CODE = 3300;
  private static final CGSurveyHelper instance = new CGSurveyHelper();
  private OnSurveyFinishedListener listener;

  public static CGSurveyHelper getInstance() {
    return instance;
  }

  @Override
  public void initialize(JSONObject config) throws Exception {
    helperConfig = config;
    helperInitialized = true;
  }

  /** Replaces the listener: the wrapper registers a new one on each setDelegate. */
  public void registerSurveyFinishedListener(OnSurveyFinishedListener listener) {
    this.listener = listener;
  }

  public void startSurveyActivity(Activity activity, String id, JSONObject event) {
    traceRum(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE).logLevel(CGLog.LogLevel.d)
        .logs(String.format("startSurveyActivity id:%s, event:%s", id, event)).build());
    // A null or empty id fails as SurveyMonkeyNonExistentLink, and a missing activity fails as
    // SurveyMonkeyUnknown. Neither case launches anything.
    if (TextUtils.isEmpty(id)) {
      fail(CGError.SurveyMonkeyNonExistentLink, "survey id is empty");
      return;
    }
    if (activity == null) {
      fail(CGError.SurveyMonkeyUnknown, "no activity to show the survey");
      return;
    }
    try {
      // Any exception thrown while launching is reported to the listener as SurveyMonkeyUnknown,
      // with the exception text as the detail.
      new SurveyMonkey().startSMFeedbackActivityForResult(activity, SURVEY_REQUEST_CODE, id, event);
    } catch (Exception e) {
      fail(CGError.SurveyMonkeyUnknown, e.toString());
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode != SURVEY_REQUEST_CODE) {
      return;
    }
    if (resultCode == Activity.RESULT_OK) {
      String respondent = SurveyMonkey.getRespondent(data);
      // Even a RESULT_OK is treated as a failure when it carries no respondent data.
      if (TextUtils.isEmpty(respondent)) {
        fail(CGError.SurveyMonkeyDataException, "no respondent data");
      } else if (listener != null) {
        listener.OnSurveySubmitSuccess(respondent);
      }
      return;
    }
    // The SurveyMonkey error code is added to SurveyMonkeyUnknown's own code to pick a CGError
    // from the same numeric range.
    int code = CGError.SurveyMonkeyUnknown.getErrCode() + SurveyMonkey.getErrorCode(data);
    CGError error = CGError.fromCode(code);
    String description = SurveyMonkey.getErrorDescription(data);
    // When the error returned by fromCode has a code other than the computed sum,
    // SurveyMonkeyUnknown is reported instead. An empty description is replaced by a fixed
    // message.
    fail(error.getErrCode() == code ? error : CGError.SurveyMonkeyUnknown,
        TextUtils.isEmpty(description) ? "survey closed without a response" : description);
  }

  private void fail(CGError error, String extra) {
    traceRum(new CGNormalReportLog.Builder(LOG_TAG, CGNormalReportLog.MARKETING_MODULE).logLevel(CGLog.LogLevel.e)
        .logs(String.format("survey failed:%s, %s", error.name(), extra)).build());
    // The detail is set on the error object before the listener receives it.
    error.setExtra(extra);
    if (listener != null) {
      listener.OnSurveySubmitFail(error);
    }
  }

  public interface OnSurveyFinishedListener {
    void OnSurveySubmitSuccess(String message);

    void OnSurveySubmitFail(CGError error);
  }
}
