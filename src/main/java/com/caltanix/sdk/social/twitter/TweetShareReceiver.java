/*
 * Receives the tweet composer's three result broadcasts, which CGTwitterHelper.initialize
 * registers it for, and forwards each one to the delegate currently set on the CGTwitterHelper
 * singleton, skipping the call when none is set.
 */
package com.caltanix.sdk.social.twitter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.caltanix.sdk.CGError;
import com.caltanix.sdk.utils.LogUtil;

/**
 * Status updates result receiver
 */
public class TweetShareReceiver extends BroadcastReceiver {

    private String TAG = TweetShareReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, final Intent intent) {

        LogUtil.terminal(LogUtil.LogType.d, null, TAG, "User share compose tweet");
        final String action = intent.getAction();
        final Bundle extras = intent.getExtras();
        // Read on each broadcast, so a delegate replaced between shares is the one notified.
        final CGTwitterHelper.TwitterShareCallBack tmpDelegate = CGTwitterHelper.getInstance().mDelegate;

        if (action.equals("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS")) {

            // Success and failure broadcasts without extras are dropped without notifying the
            // delegate; cancel needs no extras.
            if (extras != null) {

                // getLong returns 0 when the id extra is absent, in which case onSuccess receives
                // "0".
                final long tweetId = extras.getLong("EXTRA_TWEET_ID");

                if (tmpDelegate != null) {
                    tmpDelegate.onSuccess(String.valueOf(tweetId));
                }
            }
        } else if (action.equals("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE")) {

            if (extras != null) {
                // The retry intent is only logged; the delegate gets the generic
                // TwitterShareFailed.
                final Intent retryIntent = (Intent) extras.getParcelable("EXTRA_RETRY_INTENT");
                LogUtil.terminal(LogUtil.LogType.e, null, "TweetFailureReceiver", String.valueOf(retryIntent));

                if (tmpDelegate != null) {
                    tmpDelegate.onFailure(CGError.TwitterShareFailed);
                }
            }

        } else if (action.equals("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL")) {

            if ( tmpDelegate != null ) {
                tmpDelegate.onCannel();
            }
        }
    }
}
