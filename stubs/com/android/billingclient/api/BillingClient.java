// Stand-in for Google Play Billing's BillingClient: connects at once, describes whatever products are asked
// for, ends every purchase flow as cancelled by the user; it holds no purchase unless a test's own call
// (addPurchase) puts one there.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {
  /** The stand-in Play Store signs a purchase as md5(json + "#" + this key); the backend stand-in checks it. */
  public static final String SIGNING_KEY = "play-billing-stand-in";

  // the purchases this device holds (type of each product is remembered)
  private static final List<Purchase> purchases = new ArrayList<>();
  private static final Map<String, String> skuTypes = new HashMap<>();

  private final PurchasesUpdatedListener listener;
  private final Handler main = new Handler(Looper.getMainLooper());
  private boolean ready;

  private BillingClient(PurchasesUpdatedListener listener) {
    this.listener = listener;
  }

  public static Builder newBuilder(Context context) {
    return new Builder();
  }

  /**
   * What a test's own call (never a driver line: the driver refuses calls into this package) does to put a purchase
   * on the device, as the Play Store would hold it after the user paid. {@code purchaseJson} gives at least
   * productId (and obfuscatedAccountId / obfuscatedProfileId); orderId, purchaseToken, purchaseTime, purchaseState 0
   * and acknowledged false are filled in when absent. Returns the signed purchase.
   */
  public static synchronized Purchase addPurchase(String type, String purchaseJson) throws JSONException {
    JSONObject json = new JSONObject(purchaseJson);
    if (!json.has("orderId")) json.put("orderId", "GPA." + UUID.randomUUID());
    if (!json.has("purchaseToken")) json.put("purchaseToken", UUID.randomUUID().toString());
    if (!json.has("purchaseTime")) json.put("purchaseTime", System.currentTimeMillis());
    if (!json.has("purchaseState")) json.put("purchaseState", 0);
    if (!json.has("acknowledged")) json.put("acknowledged", false);
    String text = json.toString();
    Purchase purchase = new Purchase(text, sign(text));
    purchases.add(purchase);
    skuTypes.put(purchase.getSku(), type);
    return purchase;
  }

  private static String sign(String json) {
    try {
      byte[] d = MessageDigest.getInstance("MD5").digest((json + "#" + SIGNING_KEY).getBytes(StandardCharsets.UTF_8));
      return String.format("%032x", new BigInteger(1, d));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  public boolean isReady() {
    return ready;
  }

  public void startConnection(final BillingClientStateListener stateListener) {
    ready = true;
    // Ready is set at once and setup always reports OK; the Play library first binds to the Play
    // Store service, which can fail or disconnect.
    main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
  }

  public void endConnection() {
    ready = false;
  }

  public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
    final List<SkuDetails> list = new ArrayList<>();
    try {
      for (String sku : params.getSkusList()) {
        // Any SKU asked for is described at a fixed $0.99 USD, and unknown SKUs count as inapp;
        // Play describes only products the app has set up.
        String type = skuTypes.containsKey(sku) ? skuTypes.get(sku) : SkuType.INAPP;
        if (!type.equals(params.getSkuType())) continue;
        JSONObject json = new JSONObject().put("productId", sku).put("type", type).put("title", sku)
            .put("description", sku).put("price", "$0.99").put("price_amount_micros", 990000L)
            .put("price_currency_code", "USD");
        list.add(new SkuDetails(json.toString()));
      }
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    main.post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), list));
  }

  /** No one pays here: the flow ends as cancelled by the user. */
  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
    main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "cancelled"), null));
    return result(BillingResponseCode.OK, "");
  }

  public Purchase.PurchasesResult queryPurchases(String type) {
    List<Purchase> list = new ArrayList<>();
    synchronized (BillingClient.class) {
      for (Purchase p : purchases) {
        if (type.equals(skuTypes.get(p.getSku()))) list.add(p);
      }
    }
    return new Purchase.PurchasesResult(list);
  }

  public void consumeAsync(ConsumeParams params, final ConsumeResponseListener responseListener) {
    final String token = params.getPurchaseToken();
    final int code = remove(token) != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
    main.post(() -> responseListener.onConsumeResponse(result(code, ""), token));
  }

  public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
    int code = BillingResponseCode.ITEM_NOT_OWNED;
    Purchase old = remove(params.getPurchaseToken());
    if (old != null) {
      try {
        String json = new JSONObject(old.getOriginalJson()).put("acknowledged", true).toString();
        synchronized (BillingClient.class) {
          purchases.add(new Purchase(json, sign(json)));
        }
        code = BillingResponseCode.OK;
      } catch (JSONException e) {
        code = BillingResponseCode.ERROR;
      }
    }
    final int result = code;
    main.post(() -> responseListener.onAcknowledgePurchaseResponse(result(result, "")));
  }

  private static synchronized Purchase remove(String token) {
    for (Purchase p : purchases) {
      if (p.getPurchaseToken().equals(token)) {
        purchases.remove(p);
        return p;
      }
    }
    return null;
  }

  private static BillingResult result(int code, String message) {
    return new BillingResult(code, message);
  }

  public static class Builder {
    private PurchasesUpdatedListener listener;

    public Builder setListener(PurchasesUpdatedListener listener) {
      this.listener = listener;
      return this;
    }

    public Builder enablePendingPurchases() {
      return this;
    }

    /**
     * Builds without a listener and without enablePendingPurchases; the Play library throws in
     * both cases.
     */
    public BillingClient build() {
      return new BillingClient(listener);
    }
  }

  public static final class SkuType {
    public static final String INAPP = "inapp";
    public static final String SUBS = "subs";
  }

  public static final class BillingResponseCode {
    public static final int SERVICE_TIMEOUT = -3;
    public static final int FEATURE_NOT_SUPPORTED = -2;
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int SERVICE_UNAVAILABLE = 2;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int DEVELOPER_ERROR = 5;
    public static final int ERROR = 6;
    public static final int ITEM_ALREADY_OWNED = 7;
    public static final int ITEM_NOT_OWNED = 8;
  }
}
