/*
 * Edits a debug protocol string and an encryption flag, both stored in the private "debugsp"
 * preferences. onCreate loads the stored values into the form, with encryption on and an empty
 * protocol when nothing has been saved yet. The checkbox listener tracks the flag. The save button
 * writes both values only when the text field is not empty, then closes the screen after one
 * second. Closing the screen in any way reaches onDestroy, which relaunches the app and kills the
 * current process, so the new process starts with the saved values.
 */
package com.veltanex.yrt.feas.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veltanex.yrt.feas.R;

public class DebugProtocolActivity extends Activity implements View.OnClickListener {

    private EditText etProtocol;
    private CheckBox ckEncrypt;
    private Button btnSave;
    /**
     * Mirrors the checkbox state. It is seeded from preferences and then updated by the listener,
     * and only the save button reads it.
     */
    private Boolean ischecked;

    private SharedPreferences debugSP;
    /**
     * One editor is kept for the activity's lifetime. Values put into it take effect only when
     * apply() runs in the save handler.
     */
    private SharedPreferences.Editor debugEditor;

    private String debugProtocol;
    private TextView tvProtocol1;
    private TextView tvProtocol2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_protocol);

        etProtocol = findViewById(R.id.et_debug_protocol);
        ckEncrypt = findViewById(R.id.ck_encrypt);
        btnSave = findViewById(R.id.bt_save_debug);
        tvProtocol1 = findViewById(R.id.tv_protocol1);
        tvProtocol2 = findViewById(R.id.tv_protocol2);
        // The two labels act as presets. Both go through this activity's onClick, which tells them
        // apart by view id.
        tvProtocol1.setOnClickListener(this);
        tvProtocol2.setOnClickListener(this);

        debugSP = getSharedPreferences("debugsp", MODE_PRIVATE);
        debugEditor = debugSP.edit();
        // Encryption defaults to true and the protocol to empty when the keys have never been
        // written.
        ischecked = debugSP.getBoolean("isenc", true);
        debugProtocol = debugSP.getString("debugprotocol", "");
        ckEncrypt.setChecked(ischecked);
        etProtocol.setText(debugProtocol);

        ckEncrypt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ischecked = isChecked;
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected. The text is not trimmed, so whitespace-only
                // input is saved.
                if (!etProtocol.getText().toString().isEmpty()) {
                    debugEditor.putBoolean("isenc", ischecked);
                    debugEditor.putString("debugprotocol", etProtocol.getText().toString());
                    debugEditor.apply();
                    // The message tells the user the save succeeded and takes effect after a
                    // restart in one second.
                    Toast.makeText(DebugProtocolActivity.this, "保存成功，1秒后重启生效", Toast.LENGTH_LONG).show();
                    // Finishing after 1000 ms leads into onDestroy, which performs the restart.
                    // The Handler is built on the UI thread, so run() executes there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);

                } else {
                    Toast.makeText(DebugProtocolActivity.this, "请检查输入", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    @Override
    public void onClick(View v) {
        // Tapping a preset only copies its text into the field. Nothing is saved until the save
        // button is pressed.
        switch (v.getId()) {
            case R.id.tv_protocol1:
                etProtocol.setText(tvProtocol1.getText().toString());
                break;
            case R.id.tv_protocol2:
                etProtocol.setText(tvProtocol2.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs on every destroy, including leaving without saving. The launch activity is
        // started with FLAG_ACTIVITY_CLEAR_TOP, and then this process is killed, so preferences
        // are reread from a fresh process.
        Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mStartActivity);
        //退出程序
        android.os.Process.killProcess(android.os.Process.myPid());

    }
}
