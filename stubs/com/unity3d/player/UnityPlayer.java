package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's player (the engine is not rebuilt): it keeps the current activity
 * and writes every message sent to a Unity object to the log under the tag "Unity", so a run sees
 * what the game's scripts would receive.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unity itself would call the named method on the named scene object, but here nothing
        // reaches a script.
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
