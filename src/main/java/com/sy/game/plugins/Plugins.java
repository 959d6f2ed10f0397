/*
 * Fans out activity lifecycle and callback events to a fixed list of plugin wrappers held by one
 * lazily created shared instance. The constructor fills the list with a single ZephyrWrapper, and
 * every on* method forwards its arguments unchanged to each wrapper in list order. Wrappers see
 * only the events the host activity passes in through these methods.
 */
package com.sy.game.plugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Plugins {

    private static Plugins instance;
    /**
     * The order of this list is the order in which every event reaches the wrappers; nothing in
     * this class changes it after construction.
     */
    private List<APluginWrapper> pluginWrappers;

    private Plugins() {
        pluginWrappers = new ArrayList<APluginWrapper>();
        // New plugins are registered by adding them here; the list has no other entry point.
        pluginWrappers.add(new ZephyrWrapper());
    }

    public static Plugins getInstance() {
        // Created on first call with a plain null check and no locking.
        if (instance == null)
            instance = new Plugins();
        return instance;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        for (APluginWrapper p : pluginWrappers) {
            p.onCreate(activity, savedInstanceState);
        }
    }

    public void onStart(Activity activity) {
        for (APluginWrapper p : pluginWrappers) {
            p.onStart(activity);
        }
    }

    public void onRestart(Activity activity) {
        for (APluginWrapper p : pluginWrappers) {
            p.onRestart(activity);
        }
    }

    public void onPause(Activity activity) {
        for (APluginWrapper p : pluginWrappers) {
            p.onPause(activity);
        }
    }

    public void onResume(Activity activity) {
        for (APluginWrapper p : pluginWrappers) {
            p.onResume(activity);
        }
    }

    public void onStop(Activity activity) {
        for (APluginWrapper p : pluginWrappers) {
            p.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        for (APluginWrapper p : pluginWrappers) {
            p.onDestroy(activity);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        for (APluginWrapper p : pluginWrappers) {
            p.onNewIntent(activity, intent);
        }
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        for (APluginWrapper p : pluginWrappers) {
            p.onWindowFocusChanged(activity, hasFocus);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (APluginWrapper p : pluginWrappers) {
            p.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * The same permissions and grantResults arrays are handed to every wrapper in turn, so a
     * change one wrapper makes is seen by those after it.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String permissions[], int[] grantResults) {
        for (APluginWrapper p : pluginWrappers) {
            p.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        for (APluginWrapper p : pluginWrappers) {
            p.onSaveInstanceState(activity, outState);
        }
    }

    /**
     * Every wrapper receives the back press; none of them can stop it reaching the others.
     */
    public void onBackPressed(Activity activity) {
        for (APluginWrapper p : pluginWrappers) {
            p.onBackPressed(activity);
        }
    }

}
