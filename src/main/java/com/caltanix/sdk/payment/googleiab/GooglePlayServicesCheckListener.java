/*
 * Completion listener for the Play services availability request that
 * MakeGooglePlayServicesAvailableTask starts. It reads the helper, activity, availability object
 * and error code back from that task, so both outcomes act on the same activity.
 */
package com.caltanix.sdk.payment.googleiab;

import com.caltanix.sdk.utils.LogUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class GooglePlayServicesCheckListener implements OnCompleteListener<Void> {

    final MakeGooglePlayServicesAvailableTask check;

    GooglePlayServicesCheckListener(MakeGooglePlayServicesAvailableTask check) {
        this.check = check;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // 任务结束后的后续步骤
        if (task.isSuccessful()) {
            // On success the helper creates the billing client for the activity the request ran
            // on.
            check.helper.createBillingClient(check.activity);
        } else {
            // A failure without an exception is logged with the literal text "null" in place of a
            // message. The error dialog is then built from the availability object and the
            // original error code.
            String msgString = task.getException() != null ? task.getException().getMessage() : "null";
            LogUtil.terminal(LogUtil.LogType.e, LogUtil.NetLogType.rum,
                    CGGoogleiabHelper.LOG_TAG, "makeGooglePlayServicesAvailable Failure :" + msgString);
            // 弹出警告框
            check.helper.popGoogleServiceUnableError(check.activity, check.availability, check.errorCode);
        }
    }
}
