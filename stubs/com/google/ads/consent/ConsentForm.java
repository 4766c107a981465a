// Stand-in for the Ads Consent SDK's ConsentForm: loads when it has a privacy URL, opens on show.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
  private final URL privacyUrl;
  private final ConsentFormListener listener;
  private boolean loaded;

  private ConsentForm(URL privacyUrl, ConsentFormListener listener) {
    this.privacyUrl = privacyUrl;
    this.listener = listener;
  }

  public void load() {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (privacyUrl == null) {
        if (listener != null) listener.onConsentFormError("No privacy policy url.");
        return;
      }
      loaded = true;
      if (listener != null) listener.onConsentFormLoaded();
    });
  }

  public void show() {
    if (!loaded) {
      if (listener != null) listener.onConsentFormError("Consent form is not ready to be displayed.");
      return;
    }
    // No dialog appears and onConsentFormClosed never follows, unlike the real form.
    if (listener != null) listener.onConsentFormOpened();
  }

  public static class Builder {
    private final URL privacyUrl;
    private ConsentFormListener listener;

    public Builder(Context context, URL privacyUrl) {
      this.privacyUrl = privacyUrl;
    }

    public Builder withListener(ConsentFormListener listener) {
      this.listener = listener;
      return this;
    }

    /**
     * Ignored, as are the next two; the real builder offers them on the form.
     */
    public Builder withPersonalizedAdsOption() {
      return this;
    }

    public Builder withNonPersonalizedAdsOption() {
      return this;
    }

    public Builder withAdFreeOption() {
      return this;
    }

    public ConsentForm build() {
      return new ConsentForm(privacyUrl, listener);
    }
  }
}
