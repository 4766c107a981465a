package com.caltanix.sdk.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.caltanix.example.GameDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Payment jobs from the start, on the billing stand-in (unpaid unless the test puts a purchase there). */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

  private GameDriver start(String fpid) throws Exception {
    GameDriver d = GameDriver.installed();
    d.run("wait 300000"); // the SDK checks the network again and finds its servers
    d.run("call CGSdkWrapper.logUserLogin [\"" + fpid + "\"]");
    d.run("call CGGoogleiabWrapper.setDelegate [null]");
    return d;
  }

  private static void startHelper(GameDriver d, String skus) throws Exception {
    d.run("call CGGoogleiabWrapper.startHelper [\"" + skus.replace("\"", "\\\"") + "\"]");
  }

  private static JSONObject callback(String line) throws Exception {
    return new JSONObject(line.substring(line.indexOf('{')));
  }

  @Test
  public void buyIsCancelledThenTheUnfinishedPurchaseIsVerifiedAndConsumed() throws Exception {
    GameDriver d = start("fp-pay-1");
    startHelper(d, "[\"gem_100\",\"gem_500\"]");
    assertTrue(d.await("OnPaymentInitializeSuccess").contains("gem_500"));

    d.run("call CGGoogleiabWrapper.buy [\"gem_100\", \"cargo-1\"]");
    String order = callback(d.await("OnCreateOrderIdComplete")).getString("provider_order_id");
    assertTrue(d.await("OnPaymentPurchaseError").contains("3104")); // the player cancelled
    d.run("call CGGoogleiabWrapper.getThroughCargoWithProviderOrderId [\"" + order + "\"]");
    assertEquals("cargo-1", callback(d.await("OnGetThroughCargoSuccess")).getString("through_cargo"));

    // the player paid after all: Play holds the purchase, not yet verified nor consumed
    BillingClient.addPurchase("inapp", "{\"productId\":\"gem_100\",\"obfuscatedAccountId\":\"fp-pay-1\","
        + "\"obfuscatedProfileId\":\"" + order + "\"}");
    d.run("call CGGoogleiabWrapper.tryCompleteUnFinishPayWithHands []");
    JSONObject success = callback(d.await("OnPaymentPurchaseSuccessWithOrderId"));
    assertEquals("gem_100", success.getString("product_id"));
    assertEquals(order, success.getString("provider_order_id"));
    assertTrue(d.await("\"event\":\"payment\"").contains("\"amount\":\"0.99\",\"currency\":\"USD\""));
    d.run("call CGGoogleiabWrapper.tryCompleteUnFinishPayWithHands []"); // consumed: nothing left to deliver
    assertFalse(d.output().toString().contains("OnPaymentPurchaseSuccess"));
  }

  @Test
  public void refusalsReachTheGame() throws Exception {
    GameDriver d = start("fp-pay-2");
    startHelper(d, "[]");
    assertTrue(d.await("OnPaymentInitializeError").contains("3100"));
    startHelper(d, "[\"gem_100\"]");
    d.await("OnPaymentInitializeSuccess");
    d.run("call CGGoogleiabWrapper.getThroughCargoWithProviderOrderId [\"po-unknown\"]");
    assertTrue(d.await("OnGetThroughCargoError").contains("3015"));

    // a purchase whose signature doesn't match its JSON is refused by the payment server
    String json = "{\\\\\\\"productId\\\\\\\":\\\\\\\"gem_100\\\\\\\",\\\\\\\"purchaseToken\\\\\\\":\\\\\\\"forged\\\\\\\"}";
    d.run("call CGGoogleiabWrapper.paymentServerApi [\"{\\\"original_json\\\":\\\"" + json
        + "\\\",\\\"purchase_data_json\\\":\\\"0123\\\"}\"]");
    d.await("[server] payment refused: purchase signature mismatch");

    String exchange = "call com.caltanix.sdk.payment.cdkey.CGCdkeyHelper.exchange [\"GIFT-3B8T-5R1Z\", \"google\", \"s1\", \"cd-cargo\", false, null]";
    d.run(exchange);
    d.await("onCdkeySuccess [GIFT-3B8T-5R1Z, cd-cargo]");
    d.run(exchange); // each key works once
    d.await("onCdkeyError");
    d.run("call com.caltanix.sdk.payment.cdkey.CGCdkeyHelper.exchange [\"NO-SUCH-KEY\", \"google\", \"s1\", \"cd-cargo\", false, null]");
    d.await("onCdkeyError");
    // a refusal's code doesn't stay with the unspecific error that other jobs report
    assertEquals(9999, com.caltanix.sdk.CGError.ErrorUnspecific.getErrCode());
  }
}
