/*
 * Drives the SDK through GameDriver command strings and checks the lines it prints: a sandbox
 * install, then attribution, user events and surveys, and how traceData routes events by channel
 * bits. Each test gets its own driver from start(), so every step runs after OnSdkInstallSuccess.
 * Commands and expected lines are matched as exact text, so a changed log format, callback name or
 * argument order in the SDK fails these tests.
 */
package com.caltanix.sdk.marketing;

import static org.junit.Assert.assertTrue;

import com.caltanix.example.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Marketing jobs from the start: Adjust, Firebase Analytics, ThinkingData and surveys on their stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MarketingJobsTest {

  private GameDriver start() throws Exception {
    GameDriver d = GameDriver.launch(false);
    d.run("call CGSdkWrapper.setDelegate [null]");
    d.run("call CGSurveyWrapper.setDelegate [null]");
    d.run("call CGSdkWrapper.install [\"sandbox\"]");
    d.await("OnSdkInstallSuccess");
    return d;
  }

  @Test
  public void attributionUserEventsAndSurvey() throws Exception {
    GameDriver d = start();
    // Attribution with label promo42 is set before login, and the marketing message that follows
    // logUserLogin must carry both that label and the login's fpid.
    d.run("call com.adjust.sdk.Adjust.changeAttribution [\"Organic\", \"fb\", \"c_vo_1\", \"promo42\", \"adid-7\"]");
    d.run("call CGSdkWrapper.logUserLogin [\"fp-77\"]");
    assertTrue(d.await("OnReceiveMarketingMessage").contains("\"label\":\"promo42\",\"fpid\":\"fp-77\""));
    d.await("[thinkingdata] login fp-77");
    d.run("call CGSdkWrapper.logNewUser [\"fp-77\"]");
    d.await("[adjust] event exnewus01 {fpid=fp-77");
    d.await("[thinkingdata] track new_user");
    // The first update (level 40) gives the Adjust event exfirst01; the second raises the level to
    // 41 and must give a ThinkingData level_up with level 41.
    d.run("call CGSdkWrapper.logUserInfoUpdate [\"s1\", \"role-9\", \"Hero\", \"40\", \"1\", false]");
    d.await("[adjust] event exfirst01");
    d.run("call CGSdkWrapper.logUserInfoUpdate [\"s1\", \"role-9\", \"Hero\", \"41\", \"1\", false]");
    assertTrue(d.await("[thinkingdata] track level_up").contains("\"level\":41"));

    d.run("call CGSurveyWrapper.showSurvey [\"ABC123\", \"{\\\"level\\\":41}\"]");
    d.await("[surveymonkey] show survey ABC123 request 3300");
    // Answers request 3300 with RESULT_OK (-1) and a respondent URI; its answer value must reach
    // OnSurveySubmitSuccess.
    d.run("result 3300 -1 smsurvey://respondent?collector=ABC123&answer=great");
    assertTrue(d.await("OnSurveySubmitSuccess").contains("great"));
  }

  @Test
  public void surveysThatCannotBeShownOrAnswered() throws Exception {
    GameDriver d = start();
    // An empty survey id fails at once with 3309, with no activity result sent.
    d.run("call CGSurveyWrapper.showSurvey [\"\", null]");
    assertTrue(d.await("OnSurveySubmitFail").contains("3309"));
    d.run("call CGSurveyWrapper.showSurvey [\"ABC123\", null]");
    // RESULT_CANCELED (0) without a URI gives 3311.
    d.run("result 3300 0");
    assertTrue(d.await("OnSurveySubmitFail").contains("3311"));
    d.run("call CGSurveyWrapper.showSurvey [\"ABC123\", null]");
    // A cancelled result that carries an error URI gives 3304 instead.
    d.run("result 3300 0 smsurvey://error?code=4");
    assertTrue(d.await("OnSurveySubmitFail").contains("3304"));
    d.run("call CGSurveyWrapper.showSurvey [\"ABC123\", null]");
    // RESULT_OK without a URI still fails, with 3313.
    d.run("result 3300 -1");
    assertTrue(d.await("OnSurveySubmitFail").contains("3313"));
  }

  /** traceData's channel bits: 0x10 Adjust, 0x20 Firebase Analytics, 2 ThinkingData; -1 all but Adjust. */
  @Test
  public void traceDataReachesTheChannelsOfItsBits() throws Exception {
    GameDriver d = start();
    d.run("call CGSdkWrapper.logUserLogin [\"fp-78\"]");
    // 0x32 is 0x10|0x20|2 and reaches all three channels; -1 has every bit set yet skips Adjust; 8
    // matches no channel bit and reaches none.
    assertRouted(d, 16, true, false, false);
    assertRouted(d, 32, false, true, false);
    assertRouted(d, 2, false, false, true);
    assertRouted(d, 0x32, true, true, true);
    assertRouted(d, -1, false, true, true);
    assertRouted(d, 8, false, false, false);
    d.run("call CGSdkWrapper.traceData [\"quest_done\", \"{\\\"score\\\":88.5}\", 32]");
    assertTrue(d.await("[firebase-analytics] event quest_done").contains("score=88.5"));
  }

  /**
   * Each flag must equal whether that channel printed the event, so true demands the line and
   * false forbids it.
   */
  private static void assertRouted(GameDriver d, int bits, boolean adjust, boolean analytics, boolean thinking)
      throws Exception {
    // bits & 0xff keeps names distinct and non-negative (-1 gives ev_255, 0x32 gives ev_50); the
    // space after the name in the ThinkingData prefix keeps ev_2 from matching ev_255.
    String event = "ev_" + (bits & 0xff);
    d.run("call CGSdkWrapper.traceData [\"" + event + "\", \"{\\\"k\\\":\\\"v\\\"}\", " + bits + "]");
    List<String> out = d.output();
    assertTrue(bits + " adjust", adjust == out.contains("[adjust] event " + event + " {k=v}"));
    assertTrue(bits + " analytics", analytics == out.stream().anyMatch(l -> l.startsWith("[firebase-analytics] event " + event + " {k=v;}")));
    assertTrue(bits + " thinkingdata", thinking == out.stream().anyMatch(l -> l.startsWith("[thinkingdata] track " + event + " ")));
  }
}
