/*
 * Drives the advertising wrapper end to end through a GameDriver that runs text commands and waits
 * for matching output lines. Every test begins with start(), which waits for onAdvertisingInited
 * before any ad call is made. The tests load, show and query ads with network 2 and an ad-kind
 * number (0 reward, 1 interstitial, 2 open here), then assert on callback text such as error
 * codes, ad kind and reward amount. Two tests wrap the helper's delegate in a proxy or build the
 * open-ad function by reflection, to reach flows that commands alone don't trigger.
 */
package com.caltanix.sdk.advertising;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.caltanix.example.GameDriver;
import com.caltanix.sdk.advertising.admob.CGAdmobHelper;
import com.caltanix.sdk.unity3d.advertising.CGAdvertisingUnityWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.time.Duration;

/** Advertising jobs from the start, on the Mobile Ads and consent stand-ins (type 2 = AdMob). */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingJobsTest {

  /**
   * Ad calls made before the init callback would race the SDK start, so the driver waits for it
   * here.
   */
  private GameDriver start() throws Exception {
    GameDriver d = GameDriver.installed();
    d.run("call CGAdvertisingUnityWrapper.setDelegate [null]");
    d.await("onAdvertisingInited");
    return d;
  }

  @Test
  public void rewardAndInterstitialAdsAfterLogin() throws Exception {
    GameDriver d = start();
    d.run("call CGAdvertisingUnityWrapper.loadRewardAd [2, \"reward-1\"]");
    assertTrue(d.await("\"onAdLoaded\"").contains("RewardAd"));
    d.run("call CGSdkWrapper.logUserLogout []");
    d.run("call CGAdvertisingUnityWrapper.showAd [2, 0, \"reward-1\"]");
    // Showing needs a logged-in user; after logout the show is refused with 3371 even though the
    // ad is loaded.
    assertTrue(d.await("onAdFailedToShow").contains("3371")); // nobody logged in

    d.run("call CGSdkWrapper.logUserLogin [\"fp-ad-1\"]");
    d.run("call CGAdvertisingUnityWrapper.showRewardAd [2, \"reward-1\"]");
    d.await("onAdShown");
    d.await("\"event\":\"ad_revdata\"");
    assertTrue(d.await("OnAdIncomeNotice").contains("REWARDED"));
    assertTrue(d.await("onRewarded").contains("\"amount\":1"));
    d.await("\"onAdClosed\"");
    d.run("call CGAdvertisingUnityWrapper.isRewardAdLoaded [2, \"reward-1\"]");
    d.await("return false"); // a shown ad is used up

    d.run("call CGAdvertisingUnityWrapper.loadAd [2, 1, \"inter-1\"]");
    d.await("\"onAdLoaded\"");
    d.run("call CGAdvertisingUnityWrapper.showAd [2, 1, \"inter-1\"]");
    assertTrue(d.await("OnAdIncomeNotice").contains("INTERSTITIAL"));
    assertTrue(d.await("\"onAdClosed\"").contains("InterstitialAd"));
    d.run("call CGAdvertisingUnityWrapper.admobTestSuit []");
    d.await("[mediation-test-suite] opened");
  }

  @Test
  public void emptyIdsExpiryAndConsent() throws Exception {
    GameDriver d = start();
    // An empty ad id is refused with 3360 on both load and show, before any network work.
    d.run("call CGAdvertisingUnityWrapper.loadAd [2, 1, \"\"]");
    assertTrue(d.await("onAdFailedToLoad").contains("3360"));
    d.run("call CGSdkWrapper.logUserLogin [\"fp-ad-2\"]");
    d.run("call CGAdvertisingUnityWrapper.showAd [2, 0, \"\"]");
    assertTrue(d.await("onAdFailedToShow").contains("3360"));

    // a loaded ad is good for ad_expiration_interval (60 minutes in the module config)
    d.run("call CGAdvertisingUnityWrapper.loadAd [2, 0, \"reward-2\"]");
    d.await("\"onAdLoaded\"");
    // 59 minutes is still inside the 60-minute window, so the ad counts as loaded; 2 more minutes
    // makes 61, past expiry, so isAdLoaded turns false and show fails with 3362.
    ShadowSystemClock.advanceBy(Duration.ofMinutes(59));
    d.run("call CGAdvertisingUnityWrapper.isAdLoaded [2, 0, \"reward-2\"]");
    d.await("return true");
    ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
    d.run("call CGAdvertisingUnityWrapper.isAdLoaded [2, 0, \"reward-2\"]");
    d.await("return false");
    d.run("call CGAdvertisingUnityWrapper.showAd [2, 0, \"reward-2\"]");
    assertTrue(d.await("onAdFailedToShow").contains("3362"));

    d.run("call CGAdvertisingUnityWrapper.isShowGDPR [2]");
    assertTrue(d.await("onShouldShowGDPR").contains("\"status\":1"));
    d.run("call CGAdvertisingUnityWrapper.showGDPRDialog [2]");
    d.await("OnShowGDPRSuccess");
  }

  @Test
  public void openAdShownFromItsLoadedCallback() throws Exception {
    GameDriver d = start();
    // The game's own delegate is kept so the proxy can forward every callback to it, and so the
    // finally block can put it back.
    CGAdDelegate game = CGAdmobHelper.getInstance().getDelegate();
    // a game whose loaded callback shows the ad at once
    CGAdmobHelper.getInstance().setDelegate((CGAdDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[]{CGAdDelegate.class}, (proxy, method, args) -> {
          method.invoke(game, args);
          if (method.getName().equals("onAdLoaded")) {
            // args[1] carries the ad id here, which is why the later onAdShown line contains
            // open-2.
            CGAdvertisingUnityWrapper.showAd(2, 2, (String) args[1]);
          }
          return null;
        }));
    try {
      d.run("call CGAdvertisingUnityWrapper.loadAd [2, 2, \"open-2\"]");
      assertTrue(d.await("onAdShown").contains("open-2"));
    } finally {
      CGAdmobHelper.getInstance().setDelegate(game);
    }
  }

  @Test
  public void openAdShowsAtTheNextStart() throws Exception {
    // what lifecycle-process's startup provider does when Android starts the game's process
    ProcessLifecycleOwner.init$lifecycle_process_release(RuntimeEnvironment.getApplication());
    GameDriver d = start();
    d.run("call CGAdvertisingUnityWrapper.useOpenAd [true, \"open-1\"]");
    // useOpenAd only saves the setting in the current process; nothing is shown yet.
    assertFalse(d.output().toString().contains("onAdShown"));
    // the next start: a new process makes the open-ad function anew, which reads what useOpenAd saved
    Constructor<?> next = Class.forName("com.caltanix.sdk.advertising.admob.AdmobOpenFunction").getDeclaredConstructor();
    // The constructor is not public, so reflection is needed to build the function as a new
    // process would.
    next.setAccessible(true);
    next.newInstance();
    // Gives the freshly built function time to load its ad and show it before the awaits run.
    d.run("wait 500");
    assertTrue(d.await("\"onAdLoaded\"").contains("OpenAd"));
    assertTrue(d.await("onAdShown").contains("open-1"));
  }
}
