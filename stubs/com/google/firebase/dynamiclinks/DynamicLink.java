// Stand-in for Firebase Dynamic Links' DynamicLink builder: makes the long link from the given parameters and a
// short link from it (domain prefix + a code derived from the long link), which FirebaseDynamicLinks resolves.
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.webkit.URLUtil;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Short links are made locally, not by Firebase's servers. Each is the prefix plus the long link's
 * hash in base 36, with the sign bit cleared. Only the map that FirebaseDynamicLinks keeps in this
 * process can resolve it back to the long link.
 */
public final class DynamicLink {
  private DynamicLink() {
  }

  public static final class Builder {
    private Uri longLink;
    private Uri link;
    private String domainUriPrefix;
    private IosParameters iosParameters;
    private AndroidParameters androidParameters;

    Builder() {
    }

    public Builder setLongLink(Uri longLink) {
      this.longLink = longLink;
      return this;
    }

    public Builder setLink(Uri link) {
      this.link = link;
      return this;
    }

    public Builder setDomainUriPrefix(String domainUriPrefix) {
      this.domainUriPrefix = domainUriPrefix;
      return this;
    }

    public Builder setIosParameters(IosParameters iosParameters) {
      this.iosParameters = iosParameters;
      return this;
    }

    public Builder setAndroidParameters(AndroidParameters androidParameters) {
      this.androidParameters = androidParameters;
      return this;
    }

    public Task<ShortDynamicLink> buildShortDynamicLink() {
      String prefix;
      String longText;
      if (longLink != null) {
        longText = longLink.toString();
        prefix = longText.split("\\?")[0];
      } else {
        if (link == null || domainUriPrefix == null) {
          return Tasks.forException(new IllegalArgumentException("Long link or link and domain URI prefix required"));
        }
        prefix = domainUriPrefix;
        Uri.Builder b = Uri.parse(domainUriPrefix + "/").buildUpon().appendQueryParameter("link", link.toString());
        if (androidParameters != null) {
          b.appendQueryParameter("apn", androidParameters.packageName);
        }
        if (iosParameters != null) {
          b.appendQueryParameter("ibi", iosParameters.bundleId);
          if (iosParameters.appStoreId != null && !iosParameters.appStoreId.isEmpty()) {
            b.appendQueryParameter("isi", iosParameters.appStoreId);
          }
        }
        longText = b.build().toString();
      }
      if (!URLUtil.isNetworkUrl(prefix)) {
        return Tasks.forException(new IllegalArgumentException("Invalid domain URI prefix: " + prefix));
      }
      while (prefix.endsWith("/")) {
        prefix = prefix.substring(0, prefix.length() - 1);
      }
      final Uri shortLink = Uri.parse(prefix + "/" + Integer.toString(longText.hashCode() & 0x7fffffff, 36));
      FirebaseDynamicLinks.shortLinks.put(shortLink.toString(), longText);
      return Tasks.forResult(new ShortDynamicLink() {
        @Override
        public Uri getShortLink() {
          return shortLink;
        }
      });
    }
  }

  public static final class IosParameters {
    final String bundleId;
    final String appStoreId;

    IosParameters(String bundleId, String appStoreId) {
      this.bundleId = bundleId;
      this.appStoreId = appStoreId;
    }

    public static final class Builder {
      private final String bundleId;
      private String appStoreId;

      public Builder(String bundleId) {
        this.bundleId = bundleId;
      }

      public Builder setAppStoreId(String appStoreId) {
        this.appStoreId = appStoreId;
        return this;
      }

      public IosParameters build() {
        return new IosParameters(bundleId, appStoreId);
      }
    }
  }

  public static final class AndroidParameters {
    final String packageName;

    AndroidParameters(String packageName) {
      this.packageName = packageName;
    }

    public static final class Builder {
      private final String packageName;

      public Builder(String packageName) {
        this.packageName = packageName;
      }

      public AndroidParameters build() {
        return new AndroidParameters(packageName);
      }
    }
  }
}
