/*
 * Runnable that asks Google Play services to make itself available on the given activity and
 * attaches a GooglePlayServicesCheckListener to the returned task. That listener reads this
 * object's helper, activity, availability and error code to either create the billing client or
 * show the error dialog.
 */
package com.caltanix.sdk.payment.googleiab;

import android.app.Activity;

import com.google.android.gms.common.GoogleApiAvailability;

class MakeGooglePlayServicesAvailableTask implements Runnable {

    final CGGoogleiabHelper helper;

    final GoogleApiAvailability availability;
    final Activity activity;
    final int errorCode;

    MakeGooglePlayServicesAvailableTask(CGGoogleiabHelper helper, GoogleApiAvailability availability,Activity activity,int errorCode) {
        this.helper = helper;
        this.availability = availability;
        this.activity = activity;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        availability.makeGooglePlayServicesAvailable(activity).addOnCompleteListener(new GooglePlayServicesCheckListener(this));
    }
}
