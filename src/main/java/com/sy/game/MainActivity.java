/*
 * Unity's host activity, extended so that each lifecycle, intent, result, focus, permission,
 * state-saving and back-press callback is forwarded to the Plugins singleton along with this
 * activity. Every override first lets UnityPlayerActivity handle the event through super and only
 * then notifies the plugins. Plugins therefore see the Unity player already in its new state.
 */
package com.sy.game;

import android.content.Intent;
import android.os.Bundle;

import com.sy.game.plugins.Plugins;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Plugins receive the same saved-state Bundle, which is null on a fresh start.
        Plugins.getInstance().onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Plugins.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Plugins.getInstance().onRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Plugins.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Plugins.getInstance().onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Plugins.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Plugins.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Plugins get the newly delivered intent directly as an argument.
        Plugins.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode, resultCode and data are passed through unchanged, so each plugin must
        // filter for its own request codes.
        Plugins.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Plugins.getInstance().onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Plugins.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Plugins add to the same outState Bundle that super has already filled.
        Plugins.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Super runs first and may already have finished the activity, so plugins hear about a
        // back press that has already been acted on.
        Plugins.getInstance().onBackPressed(this);
    }
}
