// Stand-in for Firebase Dynamic Links: builds links (DynamicLink.Builder) and gives the deep link of a link the app
// was opened with (the intent's data, or Play services' extra): a long link's `link` parameter, a short link built
// here, or where another short link redirects.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseDynamicLinks {
  private static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();
  // short link → long link, for the links built in this process
  static final Map<String, String> shortLinks = new ConcurrentHashMap<>();

  /** The extra in which Play services hands an app opened from a dynamic link that link (here: its text). */
  public static final String EXTRA_DYNAMIC_LINK_DATA = "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA";

  public static FirebaseDynamicLinks getInstance() {
    return instance;
  }

  public DynamicLink.Builder createDynamicLink() {
    return new DynamicLink.Builder();
  }

  public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
    if (intent != null && intent.getData() == null && intent.getStringExtra(EXTRA_DYNAMIC_LINK_DATA) != null) {
      return getDynamicLink(Uri.parse(intent.getStringExtra(EXTRA_DYNAMIC_LINK_DATA)));
    }
    return getDynamicLink(intent != null ? intent.getData() : null);
  }

  public Task<PendingDynamicLinkData> getDynamicLink(final Uri dynamicLink) {
    final TaskCompletionSource<PendingDynamicLinkData> source = new TaskCompletionSource<>();
    if (dynamicLink == null || !URLUtil.isNetworkUrl(dynamicLink.toString())) {
      source.setResult(null);
      return source.getTask();
    }
    // Short links built in this process resolve from memory, with no network.
    String known = shortLinks.get(dynamicLink.toString());
    Uri longLink = known != null ? Uri.parse(known) : dynamicLink;
    if (longLink.isHierarchical() && longLink.getQueryParameter("link") != null) {
      source.setResult(new PendingDynamicLinkData(Uri.parse(longLink.getQueryParameter("link"))));
      return source.getTask();
    }
    // a short link made elsewhere: its server redirects to the long link
    new Thread(() -> {
      try {
        // Resolves by reading the redirect itself; the real SDK asks the Dynamic Links service.
        HttpURLConnection c = (HttpURLConnection) new URL(dynamicLink.toString()).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        String location = c.getResponseCode() / 100 == 3 ? c.getHeaderField("Location") : null;
        c.disconnect();
        Uri target = location != null ? Uri.parse(location) : null;
        if (target != null && target.getQueryParameter("link") != null) {
          target = Uri.parse(target.getQueryParameter("link"));
        }
        source.setResult(target != null ? new PendingDynamicLinkData(target) : null);
      } catch (Exception e) {
        source.setException(e);
      }
    }).start();
    return source.getTask();
  }
}
