// Stand-in for the SurveyMonkey feedback SDK's survey screen: one answer field, submit and cancel.
package com.surveymonkey.surveymonkeyandroidsdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the SurveyMonkey SDK's screen, which loads the collector's survey from SurveyMonkey, this
 * stub shows a single text field and returns the typed answer in a data URI.
 */
public class SMFeedbackActivity extends Activity {
  static final String COLLECTOR = "smCollector";
  static final String VARIABLES = "smCustomVariables";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    TextView title = new TextView(this);
    title.setText("Survey " + getIntent().getStringExtra(COLLECTOR));
    final EditText answer = new EditText(this);
    Button submit = new Button(this);
    submit.setText("Done");
    submit.setOnClickListener(v -> {
      Uri.Builder uri = new Uri.Builder().scheme("smsurvey").authority("respondent")
          .appendQueryParameter("collector", getIntent().getStringExtra(COLLECTOR))
          .appendQueryParameter("answer", answer.getText().toString());
      String variables = getIntent().getStringExtra(VARIABLES);
      if (variables != null) {
        uri.appendQueryParameter("custom_variables", variables);
      }
      setResult(RESULT_OK, new Intent().setData(uri.build()));
      finish();
    });
    Button cancel = new Button(this);
    cancel.setText("Cancel");
    cancel.setOnClickListener(v -> onBackPressed());
    layout.addView(title);
    layout.addView(answer);
    layout.addView(submit);
    layout.addView(cancel);
    setContentView(layout);
  }

  @Override
  public void onBackPressed() {
    setResult(RESULT_CANCELED, new Intent().setData(new Uri.Builder().scheme("smsurvey").authority("error")
        .appendQueryParameter("code", String.valueOf(SurveyMonkey.ERROR_USER_CANCELED))
        .appendQueryParameter("description", "The user canceled out of the survey").build()));
    finish();
  }
}
