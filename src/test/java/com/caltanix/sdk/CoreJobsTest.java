/*
 * Drives the example game under Robolectric through GameDriver commands ("call", "wait", "permit",
 * "result") and checks the lines that await returns from its output. Before each test the game is
 * installed, and after each test a 2000 wait follows. The tests cover the activity handed to the
 * SDK, BI and crash reports after a login, strings in the game language, the device-level failure,
 * device utilities, and permission and photo callbacks.
 */
package com.caltanix.sdk;

import com.caltanix.example.GameDriver;
import com.caltanix.sdk.utils.ContextUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The core jobs as the game plays them: its activity started, the wrappers called, the backend stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {
    private GameDriver game;

    @Before
    public void installed() throws Exception {
        game = GameDriver.installed();
    }

    @After
    public void settled() throws Exception {
        // @After runs this after every test, whether it passed or failed.
        game.run("wait 2000");
    }

    @Test
    public void startHandsTheActivityAndTheSplashToTheSdk() {
        // The game's own activity must be the very object the SDK holds as current, and a splash
        // dialog must have been shown.
        assertSame(game.activity(), ContextUtils.getCurrentActivity());
        assertTrue(ShadowDialog.getLatestDialog() != null);
    }

    @Test
    public void sessionAndTraceDataReachBiAndRum() throws Exception {
        game.run("wait 300000"); // the SDK checks the network again and finds its servers
        // The login comes first, so the BI line and the crash report that follow both carry user
        // id user-1.
        game.run("call CGSdkWrapper.logUserLogin [\"user-1\"]");
        game.run("call CGSdkWrapper.startGameServer []");
        assertTrue(game.await("log agent example.bi.core").contains("\"user_id\":\"user-1\""));
        game.await("\"event\":\"session_start\"");
        game.run("call CGSdkWrapper.reportExceptionToCrashlytics [\"boom\", \"level 3\"]");
        // The report joins the message, the second argument wrapped as a java.lang.Throwable, and
        // the logged-in user id.
        assertTrue(game.await("[crashlytics] non-fatal").contains("boom caused by java.lang.Throwable: level 3 user_id=user-1"));
        game.run("call CGSdkWrapper.traceData [\"level_up\", \"{\\\"level\\\":2}\", 8]");
        game.await("\"event\":\"level_up\"");
    }

    @Test
    public void sdkStringsAnswerInTheGameLanguage() throws Exception {
        // With language 0 the lookup below answers with the English "Log in".
        game.run("call CGSdkWrapper.setGameLanguage [0]");
        game.run("call CGSdkWrapper.getStringResource [\"fp__account_login\"]");
        assertEquals("return Log in", game.await("return"));
    }

    @Test
    public void deviceLevelFailsWithoutItsServer() throws Exception {
        // The argument is a JSON string escaped twice, once for Java and once for the driver's
        // array, and the only outcome awaited is the failure callback.
        game.run("call CGSdkWrapper.quaryDeviceLevel [\"{\\\"gameName\\\":\\\"example\\\"}\"]");
        game.await("OnQueryDeviceLevelFail");
    }

    @Test
    public void utilitiesAnswerFromTheDevice() throws Exception {
        game.run("call CGSdkUtilsWrapper.GetBatteryLevel []");
        // The battery level comes back as a float in the "return" line.
        assertEquals("return 80.0", game.await("return"));
        game.run("call CGSdkUtilsWrapper.getAppNotificationAuthorizationStatus []");
        game.await("OnGetNotificationAuthorizationStatus");
        // The asset is copied into the activity's cache dir, and success is reported to the Unity
        // object "Main".
        game.run("call PluginTool.ThreadCopyAssetFromPackageToSdcard [\"Main\", \"ddCommon.json\", \"" + game.activity().getCacheDir() + "\"]");
        game.await("unity Main AndroidReadFileSuccess");
        game.run("call PluginTool.GetPersistentDataPath []");
        // The persistent path must end in the app's external files assets directory for package
        // com.caltanix.example.
        assertTrue(game.await("return").endsWith("/Android/data/com.caltanix.example/files/assets/"));
    }

    @Test
    public void permissionAndPhotoAnswersReachTheGame() throws Exception {
        // This fakes the system's grant answer for request code 1024, which reaches the game as a
        // permission result.
        game.run("permit 1024 android.permission.READ_EXTERNAL_STORAGE true");
        game.await("OnRequestPermissionResult");
        game.run("call CGSdkUtilsWrapper.launchPick []");
        // The pick is answered for request 993 with -1 (Activity.RESULT_OK) but no data, so the
        // clip step reports that the file is null.
        game.run("result 993 -1");
        assertTrue(game.await("clipPhotoPathFailed").contains("file is null"));
    }
}
