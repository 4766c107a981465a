package com.caltanix.sdk.social;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.caltanix.example.GameDriver;
import com.helpshift.Core;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Social and support jobs from the start, on the sign-in stand-ins and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialJobsTest {
  /**
   * Signs out of both the account and Facebook, so each test starts signed out.
   */
  private GameDriver start() throws Exception {
    GameDriver d = GameDriver.installed();
    d.run("wait 300000"); // the SDK checks the network again and finds its servers
    d.run("call CGAccountWrapper.setDelegate [null]");
    d.run("call CGAccountWrapper.logout []");
    d.run("call com.facebook.login.LoginManager.logOut []");
    return d;
  }

  /** Signs in on the Facebook stand-in as that user, through the account module. */
  private String facebookLogin(GameDriver d, String id, String name) throws Exception {
    d.run("call com.facebook.FacebookSdk.setStandInUser [\"" + id + "\", \"" + name + "\"]");
    d.run("call CGAccountWrapper.login [2]");
    // Result -1 completes the Facebook sign-in; result 0 cancels it and fails with 2104.
    d.run("result 64206 -1");
    return d.await("OnLoginSuccess");
  }

  /** Facebook login, friends, game request, share with a payload link and its receiver; support. */
  @Test
  public void facebookAndSupportJobs() throws Exception {
    GameDriver d = start();
    // The id changes with nanoTime, so repeated runs against the same backend don't find it bound
    // already. The prefix 72 (73 in the other test) keeps the two tests' ids apart.
    String me = "72" + System.nanoTime() % 100000;
    assertTrue(facebookLogin(d, me, "Bob").contains(me));
    d.run("call CGAccountWrapper.getBindSocialInfo []");
    assertTrue(d.await("OnGetBindInfoSuccess").contains(me));

    d.run("call CGFacebookWrapper.setDelegate [null]");
    d.run("call com.facebook.FacebookSdk.addFriend [\"7100001\", \"Ann\"]");
    d.run("call CGFacebookWrapper.getGameFriends []");
    assertTrue(d.await("OnGetGameFriendsSuccess").contains("Ann"));
    d.run("call CGFacebookWrapper.sendGameRequestWithPlatformId [\"Help me\", \"7100001\"]");
    d.run("result 64208 -1");
    assertTrue(d.await("OnSendGameRequestSuccess").contains("7100001"));
    File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gift.png");
    // The share needs an image file that exists at this path.
    Files.write(png.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
    d.run("call CGFacebookWrapper.shareMultipleLink [2, \"" + png + "\", \"A gift\", \"Open it\", \"gift-42\"]");
    // The shared link is the last space-separated word of this line.
    String link = d.await("[facebook] share link ");
    d.run("result 64207 -1");
    d.await("OnShareSuccess");
    // a friend opens the shared link: the game resumes with it and gets the payload
    d.run("launch " + link.substring(link.lastIndexOf(' ') + 1));
    assertTrue(d.await("onGetPayloadSuccess").contains("gift-42"));

    d.run("call CGAccountWrapper.showUserCenter []");
    d.run("tap fp__account_support_button");
    d.await("[helpshift] Conversation screen");
    // A push with origin "helpshift" counts as one unread message.
    Bundle push = new Bundle();
    push.putString("origin", "helpshift");
    push.putString("alert", "We replied");
    Core.handlePush(RuntimeEnvironment.getApplication(), push);
    d.run("call CGHelpshiftWrapper.setDelegate [null]");
    d.run("call CGHelpshiftWrapper.RequestUnreadMessageCount [true]");
    assertTrue(d.await("fpDidReceiveUnreadMessagesCount").contains("\"hsMessagesCount\":1"));
  }

  /**
   * A cancelled sign-in fails the login, a cancelled tweet the share; a social id bound to another account fails the
   * bind with that account.
   */
  @Test
  public void cancelledSignInAndIdBoundToAnotherAccount() throws Exception {
    GameDriver d = start();
    d.run("call CGAccountWrapper.login [2]");
    d.run("result 64206 0");
    assertTrue(d.await("OnLoginError").contains("2104"));
    d.run("call CGAccountWrapper.login [13]");
    // The sign-in started with type 13 is completed here, before the Twitter share.
    d.run("result 140 -1");
    d.run("call CGTwitterWrapper.setDelegate [null]");
    d.run("call CGTwitterWrapper.shareTwitterKit [\"hello\", \"http://127.0.0.1/share\", \"\", \"\"]");
    // Cancelling the composer fails the share with 2605.
    d.run("call com.twitter.sdk.android.tweetcomposer.ComposerActivity.cancel []");
    assertTrue(d.await("OnShareFail").contains("2605"));
    d.run("call CGAccountWrapper.logout []");

    String id = "73" + System.nanoTime() % 100000;
    // Takes the digits after fpid\":\" in the escaped callback: the account that owns this
    // Facebook id.
    String owner = facebookLogin(d, id, "Cid").replaceAll(".*fpid\\\\\":\\\\\"(\\d+).*", "$1");
    d.run("call CGAccountWrapper.logout []");
    // A new express account then binds the same Facebook id; the error must name fb:<id>, bound_id
    // and the owning account.
    d.run("call CGAccountWrapper.createNewExpressAccount []");
    d.await("OnLoginSuccess");
    d.run("call CGAccountWrapper.bind [2]");
    d.run("result 64206 -1");
    String error = d.await("OnBindAccountError");
    assertTrue(error.contains("fb:" + id) && error.contains("bound_id") && error.contains(owner));
  }
}
