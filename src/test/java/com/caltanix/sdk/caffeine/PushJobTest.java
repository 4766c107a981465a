/*
 * Drives push through the example game: messages are injected by calling FcmDelivery.deliver
 * through the driver, and leave pauses the activity to act as the player going away. With the game
 * in front, a message reaches the game and nothing is posted. After leave, the message shows up in
 * the notification shade, and tapping it sends the click back to the game and an open event to BI.
 * The second test posts one message per payload type and inspects each notification's views.
 */
package com.caltanix.sdk.caffeine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.test.platform.app.InstrumentationRegistry;

import com.caltanix.example.GameDriver;
import com.caltanix.sdk.utils.LocalStorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Push (module "caffeine") from the start: registration after login, messages in the foreground and background. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

  private GameDriver start() throws Exception {
    GameDriver d = GameDriver.installed();
    return d;
  }

  /**
   * Wraps the data in {"data":...} and escapes its quotes for the driver's string array, so
   * {"a":"b"} becomes the argument "{\"data\":{\"a\":\"b\"}}".
   */
  private static String deliver(String dataJson) {
    return "call com.google.firebase.messaging.FcmDelivery.deliver [\"{\\\"data\\\":" + dataJson.replace("\"", "\\\"") + "}\"]";
  }

  /** The player leaves the game: its activity pauses. */
  private static void leave(GameDriver d) {
    // callActivityOnPause runs the activity's onPause, the same step a real departure goes
    // through.
    InstrumentationRegistry.getInstrumentation().callActivityOnPause(d.activity());
  }

  private static StatusBarNotification[] posted(GameDriver d) {
    // Reads what the notification manager currently shows, which lets the tests tell a posted
    // message from one handed to the game.
    return ((NotificationManager) d.activity().getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
  }

  @Test
  public void registeredAfterLoginThenMessagesReachTheGameOrTheNotificationShade() throws Exception {
    GameDriver d = start();
    d.run("call CGSdkWrapper.logUserLogin [\"fp-push\"]");
    // A login is what triggers registration, and the ready message must report isRegister true.
    String ready = d.await("OnSdkPushRegisterReadyMessage");
    assertTrue(ready.contains("\"isRegister\":true"));
    // The backend then logs the token registered for fp-push.
    d.await("[server] push register fp-push token");
    // the account module keeps the logged-in user's id
    LocalStorageUtils.save(d.activity(), "CONTEXT_UTILS_RECENTLY_USERID", "fp-push");

    d.run(deliver("{\"campaign_id\":\"c1\",\"title\":\"Hi\",\"body\":\"Back\",\"payload\":\"gift=5\"}"));
    d.await("\"event\":\"delivered\"");
    // With the game in front, appState is 1 and the payload arrives as message.
    assertTrue(d.await("OnSdkReceiveNotificationMessage").contains("\"appState\":1,\"message\":\"gift=5\""));
    // A message that reaches the game in front posts no notification.
    assertEquals(0, posted(d).length);

    leave(d);
    d.run(deliver("{\"campaign_id\":\"c2\",\"title\":\"Energy\",\"body\":\"Play\",\"payload\":\"energy\"}"));
    StatusBarNotification[] shade = posted(d);
    assertEquals(1, shade.length);
    // Sending the content intent acts as the player's tap on the notification.
    shade[0].getNotification().contentIntent.send();
    assertTrue(d.await("OnPushNotificationClickBack").contains("\\\"campaign_id\\\":\\\"c2\\\""));
    // The same campaign id c2 comes back both in the game's click callback and in the BI open
    // event.
    assertTrue(d.await("\"event\":\"open\"").contains("\"campaign_id\":\"c2\""));
  }

  /** The payload's type picks the notification: none/left a custom view, full_left a banner, full_right a picture. */
  @Test
  public void notificationTypeComesFromThePayload() throws Exception {
    GameDriver d = start();
    leave(d);
    // The first entry adds no type at all, and the next three set left, full_left and full_right
    // in turn.
    String[] types = {"", ",\"type\":\"left\"", ",\"type\":\"full_left\"", ",\"type\":\"full_right\""};
    for (String type : types) {
      d.run(deliver("{\"campaign_id\":\"c3\",\"title\":\"T\",\"body\":\"B\"" + type + "}"));
    }
    // A message without title or body is delivered too, yet only the four titled c3 messages end
    // up in the shade.
    d.run(deliver("{\"campaign_id\":\"c4\"}"));
    StatusBarNotification[] shade = posted(d);
    assertEquals(4, shade.length);
    // Sorting by post time restores delivery order, so each index matches the types array.
    java.util.Arrays.sort(shade, (a, b) -> Long.compare(a.getPostTime(), b.getPostTime()));
    for (int i = 0; i < 2; i++) {
      Notification n = shade[i].getNotification();
      // The first two, with no type and with "left", carry only a collapsed custom view and no
      // expanded one.
      assertNotNull(n.contentView);
      assertNull(n.bigContentView);
    }
    // full_left adds an expanded view.
    assertNotNull(shade[2].getNotification().bigContentView);
    Notification picture = shade[3].getNotification();
    assertEquals("T", NotificationCompat.getContentTitle(picture).toString());
    // full_right is built with the big-picture style and keeps the payload's title.
    assertTrue(picture.extras.getString(Notification.EXTRA_TEMPLATE).endsWith("BigPictureStyle"));
  }
}
