// Stand-in for Google Play Billing's Purchase: a purchase read from its JSON and signature.
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
  private final String originalJson;
  private final String signature;
  private final JSONObject json;

  public Purchase(String originalJson, String signature) throws JSONException {
    this.originalJson = originalJson;
    this.signature = signature;
    this.json = new JSONObject(originalJson);
  }

  public String getSku() {
    return json.optString("productId");
  }

  public String getPurchaseToken() {
    // Play Billing reads the "token" key first and falls back to "purchaseToken"; this stub reads
    // only "purchaseToken".
    return json.optString("purchaseToken");
  }

  public String getOrderId() {
    return json.optString("orderId");
  }

  public String getSignature() {
    return signature;
  }

  public String getOriginalJson() {
    return originalJson;
  }

  /** The JSON's purchaseState 4 is pending; anything else is purchased. */
  public int getPurchaseState() {
    return json.optInt("purchaseState") == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
  }

  public long getPurchaseTime() {
    return json.optLong("purchaseTime");
  }

  public boolean isAcknowledged() {
    return json.optBoolean("acknowledged");
  }

  public boolean isAutoRenewing() {
    return json.optBoolean("autoRenewing");
  }

  public AccountIdentifiers getAccountIdentifiers() {
    return new AccountIdentifiers(json.optString("obfuscatedAccountId", null), json.optString("obfuscatedProfileId", null));
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Purchase && originalJson.equals(((Purchase) o).originalJson)
        && String.valueOf(signature).equals(String.valueOf(((Purchase) o).signature));
  }

  @Override
  public int hashCode() {
    return originalJson.hashCode();
  }

  @Override
  public String toString() {
    return "Purchase. Json: " + originalJson;
  }

  /**
   * Play Billing also defines UNSPECIFIED_STATE as 0, which this stub lacks.
   */
  public static final class PurchaseState {
    public static final int PURCHASED = 1;
    public static final int PENDING = 2;
  }

  /**
   * Play Billing's PurchasesResult also carries the BillingResult and its response code.
   */
  public static class PurchasesResult {
    private final List<Purchase> purchasesList;

    PurchasesResult(List<Purchase> purchasesList) {
      this.purchasesList = purchasesList;
    }

    public List<Purchase> getPurchasesList() {
      return purchasesList;
    }
  }
}
