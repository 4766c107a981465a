// Stand-in for Unity's player activity (the host): it only makes itself the current activity.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets this here, while Unity also builds the player view.
        UnityPlayer.currentActivity = this;
    }
}
