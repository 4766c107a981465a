/*
 * Passes Android lifecycle events on to CGSdk after Unity's own player activity has handled them.
 * On creation, CGSdk gets the activity and saved state first, and the Helpshift preconfiguration
 * runs after that. Activity results and permission results reach the SDK only after the superclass
 * has seen them.
 */
package com.caltanix.sdk.unity3d;

import android.content.Intent;
import android.os.Bundle;

import com.caltanix.sdk.CGSdk;
import com.unity3d.player.UnityPlayerActivity;

/** The game's launcher activity: Unity's player activity that hands Android's lifecycle to the SDK. */
public class CGUnityPlayerActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CGSdk.onCreate(this, savedInstanceState);
        CGSdk.preInitHelpshiftConfig(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results started by the SDK also arrive here and reach CGSdk, including the notification
        // settings screen opened with request code 11334.
        CGSdk.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Unlike the other two hooks, this one gives CGSdk no activity, only the raw request code
        // and arrays.
        CGSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
