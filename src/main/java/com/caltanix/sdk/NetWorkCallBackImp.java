package com.caltanix.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Registered by CGSdk for connectivity changes and its own network checks; each one runs the network check. */
public class NetWorkCallBackImp extends BroadcastReceiver {
    public static final String ACTION_NETWORK_CHECK = "com.caltanix.sdk.action.NETWORK_CHECK";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read: a connectivity change and ACTION_NETWORK_CHECK run the same
        // check.
        CGSdk.checkNetwork(context);
    }
}
