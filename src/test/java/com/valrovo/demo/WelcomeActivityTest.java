package com.valrovo.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.RadioButton;

import com.unity3d.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static String text(WelcomeActivity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    private static void check(WelcomeActivity screen, int id) {
        ((RadioButton) screen.findViewById(id)).setChecked(true);
    }

    /**
     * ShadowLog keeps entries in the order they were logged, so the last one is the most recent
     * message sent to a Unity object.
     */
    private static String lastUnityMessage() {
        java.util.List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("Unity");
        return items.get(items.size() - 1).msg;
    }

    @Test
    public void enterStartsTheGameWithTheChosenParameters() throws Exception {
        WelcomeActivity screen = Robolectric.setupActivity(WelcomeActivity.class);
        EditText appId = screen.findViewById(R.id.app_id_et);
        // The app id field stays disabled until the custom-parameters option is checked.
        assertFalse(appId.isEnabled());
        check(screen, R.id.custom_params_rb);
        assertTrue(appId.isEnabled());
        // The spaces around the values are deliberate: the extras checked below must come out
        // trimmed, so " app1 " becomes "app1" and "key " becomes "key".
        appId.setText(" app1 ");
        ((EditText) screen.findViewById(R.id.sign_key_et)).setText("key ");
        ((EditText) screen.findViewById(R.id.packet_id_et)).setText("10000");
        // Back must not close this screen. Only the enter button finishes it.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.enter_btn).performClick();
        assertTrue(screen.isFinishing());
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("app1", started.getStringExtra("appId"));
        assertEquals("key", started.getStringExtra("signKey"));

        // Building MainActivity with the intent that the screen produced runs its start-up. The
        // first argument is the failure message, so a mismatch shows the whole logged line.
        Robolectric.buildActivity(MainActivity.class, started).setup();
        assertTrue(lastUnityMessage(), lastUnityMessage().startsWith("Zephyr_GameObject.OnInitSuccess: {\"appId\":\"app1\""));
        started.putExtra("appId", "");
        Robolectric.buildActivity(MainActivity.class, started).setup();
        assertTrue(lastUnityMessage().startsWith("Zephyr_GameObject.OnInitFailed: "));
    }

    @Test
    public void customParametersComeFromTheInitFile() throws Exception {
        // The first line of the file is the app id and the second is the sign key. mkdirs is
        // needed because the folders under external storage don't exist yet.
        File initFile = new File(Environment.getExternalStorageDirectory(), "supersdk/test/init.txt");
        initFile.getParentFile().mkdirs();
        Files.write(initFile.toPath(), "fileApp\nfileKey\n".getBytes("UTF-8"));
        WelcomeActivity screen = Robolectric.setupActivity(WelcomeActivity.class);
        ((EditText) screen.findViewById(R.id.packet_id_et)).setText("keep");
        check(screen, R.id.custom_params_rb);
        assertEquals("fileApp", text(screen, R.id.app_id_et));
        assertEquals("fileKey", text(screen, R.id.sign_key_et));
        assertEquals("keep", text(screen, R.id.packet_id_et));
    }

    @Test
    public void fixedParametersFillOnlyAfterTheFormalEnvironment() {
        WelcomeActivity screen = Robolectric.setupActivity(WelcomeActivity.class);
        // Choosing an orientation alone must leave the app id empty.
        check(screen, R.id.portrait_rb);
        assertEquals("", text(screen, R.id.app_id_et));

        // The checks run in this order: formal environment, custom parameters, then landscape. The
        // app id field still ends disabled, holding the fixed values YOUR_APP_ID and packet 10000.
        check(screen, R.id.formal_env_rb);
        check(screen, R.id.custom_params_rb);
        check(screen, R.id.landscape_rb);
        assertFalse(screen.findViewById(R.id.app_id_et).isEnabled());
        assertEquals("YOUR_APP_ID", text(screen, R.id.app_id_et));
        assertEquals("10000", text(screen, R.id.packet_id_et));
    }
}
