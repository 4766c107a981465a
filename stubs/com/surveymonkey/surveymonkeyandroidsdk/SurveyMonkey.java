// Stand-in for the SurveyMonkey feedback SDK: starts the survey screen (SMFeedbackActivity) for a collector and reads its result.
package com.surveymonkey.surveymonkeyandroidsdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen answers with a data URI: smsurvey://respondent?collector=..&answer=.. (RESULT_OK) or
 * smsurvey://error?code=..&description=.. (RESULT_CANCELED).
 */
public class SurveyMonkey {
  public static final int ERROR_USER_CANCELED = 11;

  public void startSMFeedbackActivityForResult(Activity activity, int requestCode, String collectorHash,
      JSONObject customVariables) {
    Intent intent = new Intent(activity, SMFeedbackActivity.class);
    intent.putExtra(SMFeedbackActivity.COLLECTOR, collectorHash);
    intent.putExtra(SMFeedbackActivity.VARIABLES, customVariables == null ? null : customVariables.toString());
    System.out.println("[surveymonkey] show survey " + collectorHash + " request " + requestCode + " " + customVariables);
    activity.startActivityForResult(intent, requestCode);
  }

  /** The respondent's answers as JSON text, or null. */
  public static String getRespondent(Intent data) {
    Uri uri = data == null ? null : data.getData();
    if (uri == null || !"respondent".equals(uri.getHost())) {
      return null;
    }
    JSONObject respondent = new JSONObject();
    try {
      for (String name : uri.getQueryParameterNames()) {
        respondent.put(name, uri.getQueryParameter(name));
      }
    } catch (JSONException e) {
      return null;
    }
    return respondent.toString();
  }

  /** The error code of a survey closed without a response: the user canceled when the screen gives none. */
  public static int getErrorCode(Intent data) {
    Uri uri = data == null ? null : data.getData();
    String code = uri == null ? null : uri.getQueryParameter("code");
    try {
      return code == null ? ERROR_USER_CANCELED : Integer.parseInt(code);
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  public static String getErrorDescription(Intent data) {
    Uri uri = data == null ? null : data.getData();
    return uri == null ? null : uri.getQueryParameter("description");
  }
}
