/*
 * Abstract base for the plugin wrappers. A subclass receives each activity lifecycle callback
 * together with the activity. It uses the helpers here to message the Unity object named by
 * UNITY_OBJECT and to log under TAG. Subclasses set both fields.
 */
package com.sy.game.plugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * Base of the wrappers that Plugins creates: each one hears every activity callback and answers
 * Unity through UNITY_OBJECT.
 */
public abstract class APluginWrapper {
    /**
     * The log tag for logD and logE, left for the subclass to set.
     */
    protected String TAG;
    /**
     * The name of the Unity object that every send2Unity call targets.
     */
    protected String UNITY_OBJECT;

    public abstract void onCreate(Activity activity, Bundle savedInstanceState);

    public abstract void onStart(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onWindowFocusChanged(Activity activity, boolean hasFocus);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    public abstract void onSaveInstanceState(Activity activity, Bundle outState);

    public abstract void onBackPressed(Activity activity);

    protected void send2Unity(String method) {
        // Sends an empty message rather than null, so this overload always passes Unity a string.
        send2Unity(method, "");
    }

    protected void send2Unity(String method, String msg) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, method, msg);
    }

    protected void logD(String msg) {
        Log.d(TAG, msg);
    }

    protected void logE(String msg) {
        Log.e(TAG, msg);
    }
}
