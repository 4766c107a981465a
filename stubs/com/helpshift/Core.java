// Stand-in for Helpshift's support SDK: install, the conversation and FAQ screens (plain dialogs), the unread
// count of the support team's messages (they arrive by push), the push token.
package com.helpshift;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Core {
  public interface UnreadCountListener {
    void onUnreadCount(int count);
  }

  private static String domain;
  private static String appId;
  private static String deviceToken;
  private static final List<String> messages = new ArrayList<>();
  private static int unread;

  public static void install(Context context, String apiKey, String domainName, String appIdentifier) {
    // The API key is ignored here, unlike Helpshift, which needs it.
    domain = domainName;
    appId = appIdentifier;
  }

  public static boolean isInstalled() {
    return domain != null;
  }

  public static void registerDeviceToken(Context context, String token) {
    deviceToken = token;
  }

  public static String getDeviceToken() {
    return deviceToken;
  }

  /** A push from the support team: its message is kept and counts as unread until the conversation is shown. */
  public static void handlePush(Context context, Bundle data) {
    String text = data.getString("alert", data.getString("message", ""));
    synchronized (messages) {
      messages.add(text);
      unread++;
    }
  }

  public static int getNotificationCount() {
    synchronized (messages) {
      return unread;
    }
  }

  /** The count as the support server has it, delivered on the main thread. */
  public static void requestNotificationCount(final UnreadCountListener listener) {
    final int count = getNotificationCount();
    new Handler(Looper.getMainLooper()).post(() -> listener.onUnreadCount(count));
  }

  public static void showConversation(Activity activity, Map<String, Object> config) {
    StringBuilder text = new StringBuilder();
    synchronized (messages) {
      for (String message : messages) {
        text.append(message).append('\n');
      }
      unread = 0;
    }
    show(activity, "Conversation", text.append(config).toString());
  }

  public static void showFAQs(Activity activity, Map<String, Object> config) {
    show(activity, "FAQs", "https://" + domain + "/faq/" + appId + "\n" + config);
  }

  private static void show(Activity activity, String title, String text) {
    System.out.println("[helpshift] " + title + " screen: " + text.replace('\n', ' '));
    new AlertDialog.Builder(activity).setTitle(title).setMessage(text)
        .setPositiveButton(android.R.string.ok, null).show();
  }
}
