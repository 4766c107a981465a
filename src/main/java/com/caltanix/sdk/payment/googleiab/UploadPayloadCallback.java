package com.caltanix.sdk.payment.googleiab;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.payment.CGPayment;

class UploadPayloadCallback implements CGPayment.NetworkCallback {

    final CGGoogleiabHelper helper;

    final String productId;
    final String orderId;
    final String channel;
    final String extra;

    UploadPayloadCallback(CGGoogleiabHelper helper, String productId, String orderId, String channel, String extra) {
        this.helper = helper;
        this.productId = productId;
        this.orderId = orderId;
        this.channel = channel;
        this.extra = extra;
    }

    @Override
    public void fail(CGError CGError) {
        helper.sendProcessParams("payment-upload_throughCargo-fail",
                productId,
                orderId,
                "",
                channel,
                extra,
                CGPayment.PaymentClickType.normal,
                "",
                null);
    }

    @Override
    public void success(String providerId) {
        helper.sendProcessParams("payment-upload_throughCargo-succ",
                productId,
                orderId,
                providerId,
                channel,
                extra,
                CGPayment.PaymentClickType.normal,
                "",
                null);
        CGGoogleiabHelper.providerId = providerId;

        // 订单号生成完毕后，通知上层使用
        helper.mCGPayment.sendResultToDelegate(CGPayment.ResultType.ONCREATEORDERIDCOMPLETE, productId, providerId, orderId);

        helper.mCGPayment.addThreadPool(new LaunchBillingFlowTask(this, providerId));
    }
}
