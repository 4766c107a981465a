/*
 * Runnable that opens the Play billing purchase screen after the server has issued an order id.
 * UploadPayloadCallback queues it on the payment thread pool. It logs the request, looks up the
 * cached SKU details for the product and builds flow parameters that carry both the user id and
 * the order id.
 */
package com.caltanix.sdk.payment.googleiab;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LogUtil;

class LaunchBillingFlowTask implements Runnable {

    final UploadPayloadCallback owner;
    final String providerOrderId;

    LaunchBillingFlowTask(UploadPayloadCallback owner, String providerOrderId) {
        this.owner = owner;
        this.providerOrderId = providerOrderId;
    }

    @Override
    public void run() {
        String paymentXMLogStr = String.format("start payment api, productId:%s mUid:%s providerId:%s",
                owner.productId, owner.helper.mUid, providerOrderId);
        LogUtil.terminal(LogUtil.LogType.d, LogUtil.NetLogType.rum, CGGoogleiabHelper.LOG_TAG, paymentXMLogStr);

        // SKU details are read from the helper's map at run time, keyed by product id, so the map
        // must already hold an entry for this product.
        SkuDetails skuDetails = owner.helper.mSkuDetails.get(owner.productId);
        BillingFlowParams flowParams;

        // The user id goes in the account identifier field and the server order id in the profile
        // identifier field, so the purchase carries both values.
        flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .setObfuscatedAccountId(owner.helper.mUid)
                .setObfuscatedProfileId(providerOrderId)
                .build();

        // The flow launches on whichever activity is current when the task runs, not one captured
        // when it was queued.
        CGGoogleiabHelper.billingClient.launchBillingFlow(ContextUtils.getCurrentActivity(), flowParams);
    }
}
