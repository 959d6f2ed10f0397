/*
 * Demo entry to the game. start packs the app id, sign key and packet id into the intent, and
 * onCreate reads them back under the same keys and passes them to ZephyrWrapper's init.
 */
package com.valrovo.demo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sy.game.plugins.ZephyrWrapper;

/**
 * The game, entered from WelcomeActivity with the init parameters the tester chose.
 */
public class MainActivity extends com.sy.game.MainActivity {
    private static final String EXTRA_APP_ID = "appId";
    private static final String EXTRA_SIGN_KEY = "signKey";
    private static final String EXTRA_PACKET_ID = "packetId";

    /**
     * The SDK has one environment here, so debugMode goes no further.
     */
    public static void start(Context context, String appId, String signKey, String packetId, int debugMode) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_APP_ID, appId);
        intent.putExtra(EXTRA_SIGN_KEY, signKey);
        intent.putExtra(EXTRA_PACKET_ID, packetId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super runs first, so the base game activity is set up before the SDK init.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra, as when the activity isn't opened through start, arrives as null.
        ZephyrWrapper.getInstance().init(intent.getStringExtra(EXTRA_APP_ID), intent.getStringExtra(EXTRA_SIGN_KEY), intent.getStringExtra(EXTRA_PACKET_ID));
    }
}
