/*
 * Collects an app ID, sign key and packet ID, then hands them with a debug mode to MainActivity.
 * Both radio groups report to one listener. One group picks landscape, portrait or custom
 * parameters, and the other sets debugMode. Preset values are written into the fields only if
 * debugMode is already formal when an orientation is chosen, so the environment has to be picked
 * first. Custom mode unlocks the fields and fills them from a text file on external storage, and
 * the enter button passes the trimmed field text on and closes this screen.
 */
package com.valrovo.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.unity3d.player.R;
import com.valrovo.demo.utils.FileUtils;
import com.valrovo.demo.utils.StringUtil;

import java.io.File;
import java.util.List;

public class WelcomeActivity extends Activity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * These two values are what MainActivity.start receives as the mode, and test is the starting
     * value.
     */
    private static final int DEBUG_MODE_TEST = 0;
    private static final int DEBUG_MODE_FORMAL = 1;

    private static final String APP_ID_LAND = "YOUR_APP_ID";
    private static final String SIGN_KEY_LAND = "YOUR_SIGN_KEY";
    private static final String APP_ID_PORT = "YOUR_APP_ID";
    private static final String SIGN_KEY_PORT = "YOUR_SIGN_KEY";
    private static final String PACKET_ID = "10000";

    private EditText appIdEt, signKeyEt, packetIdEt;
    private RadioGroup initParamsRg, environmentRg;
    private Button enterBtn, logBtn;

    /**
     * Changing the environment alone does not touch the fields. This value only matters at the
     * moment an orientation is picked and when enter is pressed.
     */
    private int debugMode = DEBUG_MODE_TEST;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);
        initViews();
        initEvents();
    }

    /**
     * The empty override means the Back key does not close this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * This must run before initEvents, because setEtEnable uses the EditText fields that are bound
     * here.
     */
    private void initViews() {
        appIdEt = findViewById(R.id.app_id_et);
        signKeyEt = findViewById(R.id.sign_key_et);
        packetIdEt = findViewById(R.id.packet_id_et);
        initParamsRg = findViewById(R.id.init_params_rg);
        initParamsRg.setOnCheckedChangeListener(this);
        environmentRg = findViewById(R.id.environment_rg);
        environmentRg.setOnCheckedChangeListener(this);
        enterBtn = findViewById(R.id.enter_btn);
        enterBtn.setOnClickListener(this);
        logBtn = findViewById(R.id.log_btn);
        logBtn.setOnClickListener(this);
    }

    private void initEvents() {
        // The fields start read-only and no radio button is checked in code, so the file prefill
        // waits until custom is chosen.
        setEtEnable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every button id in both groups is its own case, so the group argument is never needed.
        switch (checkedId) {
            case R.id.custom_params_rb:
                setEtEnable(true);
                break;
            case R.id.landscape_rb:
                setEtEnable(false);
                // In test mode the fields keep whatever they already held, such as values loaded
                // earlier from the init file.
                if (debugMode == DEBUG_MODE_FORMAL) {
                    setParams(APP_ID_LAND, SIGN_KEY_LAND, PACKET_ID);
                }
                break;
            case R.id.portrait_rb:
                setEtEnable(false);
                if (debugMode == DEBUG_MODE_FORMAL) {
                    setParams(APP_ID_PORT, SIGN_KEY_PORT, PACKET_ID);
                }
                break;

            case R.id.formal_env_rb:
                debugMode = DEBUG_MODE_FORMAL;
                break;
            case R.id.test_env_rb:
                debugMode = DEBUG_MODE_TEST;
                break;

            default:
                break;
        }
    }

    private void setParams(String appId, String signKey, String packetId) {

        appIdEt.setText(appId);
        signKeyEt.setText(signKey);
        packetIdEt.setText(packetId);
    }

    private void setEtEnable(boolean enable) {
        appIdEt.setEnabled(enable);
        signKeyEt.setEnabled(enable);
        packetIdEt.setEnabled(enable);

        // When editing is enabled, prefill the fields from an optional init file on external storage
        if (enable) {
            File initFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/supersdk/test/init.txt");
            if (initFile.exists()) {
                List<String> datas = FileUtils.readFileToList(initFile.getAbsolutePath(), "UTF-8");
                if (datas != null && !datas.isEmpty()) {

                    // Line one fills the app ID, line two the sign key and line three the packet
                    // ID. An empty line leaves that field's current text. For example, a file with
                    // the lines "abc" and "" changes only the app ID.
                    if (!StringUtil.isEmpty(datas.get(0))) {
                        appIdEt.setText(datas.get(0));
                    }

                    // The size checks let shorter files through without indexing past the end of
                    // the list.
                    if (datas.size() >= 2 && !StringUtil.isEmpty(datas.get(1))) {
                        signKeyEt.setText(datas.get(1));
                    }

                    if (datas.size() >= 3 && !StringUtil.isEmpty(datas.get(2))) {
                        packetIdEt.setText(datas.get(2));
                    }
                }
            }

        }
    }


    @Override
    public void onClick(View v) {
        // Trimming keeps stray spaces, whether typed or loaded from the file, out of the values
        // sent to MainActivity.
        if (v.equals(enterBtn)) {
            MainActivity.start(this, appIdEt.getText().toString().trim(), signKeyEt.getText().toString().trim(), packetIdEt.getText().toString().trim(), debugMode);
            finish();
        } else if (v.equals(logBtn)) {

        }
    }

}
