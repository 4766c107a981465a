/*
 * Tests share links and remote config through their helpers' delegates, with the example game
 * installed around them, and records each callback in a list that the assertions read by position.
 * The link test shares before and after a login and a Messenger install, then launches the short
 * link and a direct deep link. The config test publishes values, fetches them, and activates twice
 * to show that values change only on activation.
 */
package com.caltanix.sdk.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.caltanix.example.GameDriver;
import com.caltanix.sdk.CGError;
import com.caltanix.sdk.firebase.dynamiclink.CGDynamiclinkHelper;
import com.caltanix.sdk.firebase.remoteconfig.CGRemoteconfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Firebase from the start: share links through the share-link server; remote config's activation. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseJobsTest {

  private GameDriver start() throws Exception {
    GameDriver d = GameDriver.installed();
    return d;
  }

  /** A share needs a logged-in player; its short link, opened by a friend, gives the payload and the sender. */
  @Test
  public void sharedLinkCarriesPayloadAndSender() throws Exception {
    GameDriver d = start();
    final List<String> results = new ArrayList<>();
    CGDynamiclinkHelper links = CGDynamiclinkHelper.getInstance();
    // Only the callbacks that are checked add entries, so list positions follow the order of the
    // assertions.
    links.setDelegate(new CGDynamiclinkHelper.Delegate() {
      public void onRequestPayloadSuccess(String payload) {
        results.add("payload " + payload);
      }

      public void onRequestPayloadFail(CGError error) {
        results.add("payload fail");
      }

      public void onBuildShortLinkSuccess(String shortLink) {
      }

      public void onBuildShortLinkFail(CGError error) {
      }

      public void onShareToMessengerFail(CGError error) {
        results.add("share fail " + error.getErrCode());
      }

      public void onShareToMessengerUnknow() {
      }
    });
    // Before the login and the Messenger install the share fails synchronously with 1201, so entry
    // 0 can be read at once.
    links.shareToMessenger("{\"room\":7}");
    assertEquals("share fail 1201", results.get(0));

    d.run("call CGSdkWrapper.logUserLogin [\"fp-5\"]");
    PackageInfo messenger = new PackageInfo();
    messenger.packageName = "com.facebook.orca";
    // Adding a package named com.facebook.orca to Robolectric's package manager makes Messenger
    // appear installed.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(messenger);
    links.shareToMessenger("{\"room\":7}");
    d.await("\"event\":\"share_shortlink\"");
    // The share starts an activity whose EXTRA_TEXT holds the short link, served under the
    // backend's /link/ path.
    Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    String shortLink = share.getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(shortLink.startsWith(backend.BackendServer.url() + "/link/"));

    d.run("launch " + shortLink); // Facebook's resume takes the intent's data first; Play services' extra is left
    // The launch reports an install from the short link carrying the sender's id, and the payload
    // callback gives back the shared JSON.
    assertTrue(d.await("installed_from_shortlink").contains("\"sender_id\":\"fp-5\""));
    assertEquals("payload {\"room\":7}", results.get(results.size() - 1));
    // "a+b%" becomes a%2Bb%25 inside the deep link and is encoded once more as the link parameter,
    // and it must come back unchanged.
    String deepLink = backend.BackendServer.url() + "/share/?payload=" + URLEncoder.encode("a+b%", "UTF-8");
    d.run("launch " + backend.BackendServer.url() + "/?link=" + URLEncoder.encode(deepLink, "UTF-8"));
    assertEquals("payload a+b%", results.get(results.size() - 1));
  }

  @Test
  public void fetchedValuesApplyOnlyOnceActivated() throws Exception {
    GameDriver d = start();
    final List<String> results = new ArrayList<>();
    CGRemoteconfigHelper config = CGRemoteconfigHelper.getInstance();
    config.setDelegate(new CGRemoteconfigHelper.Delegate() {
      public void onConfigTemplateResult(boolean result, String msg) {
        results.add("template " + result);
      }

      public void onFetchResult(boolean result, String msg) {
        results.add("fetch " + result);
      }

      public void onActivateResult(boolean result, String msg) {
        results.add("activate " + msg);
      }

      public void onFetchAndActivateResult(boolean result, String msg) {
        results.add("fetchAndActivate " + msg);
      }
    });
    // Before any fetch, welcome_text reads Welcome.
    assertEquals("Welcome", config.getConfigParam("welcome_text"));

    // Publishing puts new values, welcome_text Hi and cap 80, where the next fetch picks them up.
    d.run("call com.google.firebase.remoteconfig.RemoteConfigConsole.publish [\"{\\\"welcome_text\\\":\\\"Hi\\\",\\\"cap\\\":80}\"]");
    config.fetchConfig();
    d.run("wait 100");
    assertEquals("fetch true", results.get(0));
    // Fetched but not yet activated, the old value stays and cap reads as an empty string.
    assertEquals("Welcome", config.getConfigParam("welcome_text"));
    assertEquals("", config.getConfigParam("cap"));

    // The first activation applies the fetch and reports true, and the second finds nothing new
    // and reports false.
    config.activateConfig();
    config.activateConfig();
    d.run("wait 100");
    assertTrue(results.get(1).startsWith("activate") && results.get(1).endsWith("true"));
    assertTrue(results.get(2).endsWith("false"));
    assertEquals("Hi", config.getConfigParam("welcome_text"));
    // The number 80 comes back as the string "80" in the JSON of all parameters.
    assertTrue(config.getAllConfigParams().contains("\"cap\":\"80\""));
  }
}
