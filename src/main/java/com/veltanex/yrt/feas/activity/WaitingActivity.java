/*
 * When created, shows the waiting layout and posts the FINISH string on the default EventBus, so
 * subscribers to that value can react.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;

import com.veltanex.yrt.feas.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 等待界面，创建时发送 FINISH 事件。
 */

public class WaitingActivity extends BaseActivity1 {
	public static final String FINISH = "waiting_finish";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting);
		EventBus.getDefault().post(FINISH);
    }
}
