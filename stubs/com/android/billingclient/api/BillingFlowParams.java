// Stand-in for Google Play Billing's BillingFlowParams: the product and the obfuscated ids of a purchase.
package com.android.billingclient.api;

public class BillingFlowParams {
  private SkuDetails skuDetails;
  private String obfuscatedAccountId;
  private String obfuscatedProfileId;

  public static Builder newBuilder() {
    return new Builder();
  }

  public static class Builder {
    private final BillingFlowParams params = new BillingFlowParams();

    public Builder setSkuDetails(SkuDetails skuDetails) {
      params.skuDetails = skuDetails;
      return this;
    }

    public Builder setObfuscatedAccountId(String id) {
      params.obfuscatedAccountId = id;
      return this;
    }

    public Builder setObfuscatedProfileId(String id) {
      params.obfuscatedProfileId = id;
      return this;
    }

    /**
     * build() checks nothing and returns the builder's one object, unlike Play Billing, whose
     * build() rejects params without SkuDetails.
     */
    public BillingFlowParams build() {
      return params;
    }
  }
}
