// Stand-in for Unity's engine player (the host): the current activity and the messages sent to the game's objects.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        // Only prints here, while Unity delivers the message to the object.
        System.out.println("unity " + gameObject + " " + methodName + " " + message);
    }
}
