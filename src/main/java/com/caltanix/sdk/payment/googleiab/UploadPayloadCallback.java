/*
 * Network callback for uploading a purchase's pass-through payload before buying. Both outcomes
 * report a process step through the helper with the product, payload, server and click ids. On
 * success the returned provider order id is also stored statically and reported to the delegate as
 * the created order id. It is then handed to a LaunchBillingFlowTask queued on the payment thread
 * pool.
 */
package com.caltanix.sdk.payment.googleiab;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.payment.CGPayment;

class UploadPayloadCallback implements CGPayment.NetworkCallback {

    final CGGoogleiabHelper helper;

    final String productId;
    final String throughCargo;
    final String serverId;
    final String clickId;

    UploadPayloadCallback(CGGoogleiabHelper helper, String productId, String throughCargo, String serverId, String clickId) {
        this.helper = helper;
        this.productId = productId;
        this.throughCargo = throughCargo;
        this.serverId = serverId;
        this.clickId = clickId;
    }

    @Override
    public void fail(CGError CGError) {
        // On failure no order id exists, so the provider id slot is sent as an empty string and no
        // purchase flow starts.
        helper.sendProcessParams("payment-upload_throughCargo-fail",
                productId,
                throughCargo,
                "",
                serverId,
                clickId,
                CGPayment.PaymentClickType.normal,
                "",
                null);
    }

    @Override
    public void success(String providerId) {
        helper.sendProcessParams("payment-upload_throughCargo-succ",
                productId,
                throughCargo,
                providerId,
                serverId,
                clickId,
                CGPayment.PaymentClickType.normal,
                "",
                null);
        // Static field, so it holds one value for every helper and is overwritten by the next
        // successful upload.
        CGGoogleiabHelper.providerId = providerId;

        // 订单号生成完毕后，通知上层使用
        helper.mCGPayment.sendResultToDelegate(CGPayment.ResultType.ONCREATEORDERIDCOMPLETE, productId, providerId, throughCargo);

        // The billing flow runs on the thread pool rather than inside this callback.
        helper.mCGPayment.addThreadPool(new LaunchBillingFlowTask(this, providerId));
    }
}
