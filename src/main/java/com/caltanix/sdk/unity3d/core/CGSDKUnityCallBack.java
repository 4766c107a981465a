package com.caltanix.sdk.unity3d.core;

/** Implemented on the game's side (Unity's AndroidJavaProxy); receives every result as JSON. */
public interface CGSDKUnityCallBack {
    /**
     * The single entry point for every result; the JSON content tells results apart.
     */
    void onCommonResult(String result);
}
