// Stand-in for Facebook's AppEventsLogger: keeps (and prints) the app events and purchases it is given.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
  /**
   * A process-wide list of each logged event, shared by every logger; Facebook's logger sends
   * events on rather than keeping them.
   */
  private static final List<String> events = new ArrayList<>();

  public static AppEventsLogger newLogger(Context context) {
    return new AppEventsLogger();
  }

  public static List<String> getLoggedEvents() {
    return events;
  }

  public void logEvent(String eventName) {
    logEvent(eventName, null);
  }

  public void logEvent(String eventName, Bundle parameters) {
    keep(eventName + " " + text(parameters));
  }

  public void logPurchase(BigDecimal amount, Currency currency) {
    logPurchase(amount, currency, null);
  }

  public void logPurchase(BigDecimal amount, Currency currency, Bundle parameters) {
    keep("purchase " + amount + " " + currency + " " + text(parameters));
  }

  private static String text(Bundle parameters) {
    StringBuilder text = new StringBuilder("{");
    if (parameters != null) {
      for (String key : parameters.keySet()) {
        text.append(text.length() > 1 ? ", " : "").append(key).append('=').append(parameters.get(key));
      }
    }
    return text.append('}').toString();
  }

  private static void keep(String event) {
    events.add(event);
    System.out.println("[facebook] app event " + event);
  }
}
