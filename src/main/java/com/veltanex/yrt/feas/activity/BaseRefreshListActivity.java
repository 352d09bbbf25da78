package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.view.View;

/**
 * Pull-to-refresh list screen with an optional search bar. It is the time-select list without its
 * time picker and submit bar: the search bar starts hidden, subclasses show it through
 * serachLayout.
 */
public class BaseRefreshListActivity extends BaseRefreshTimeSelectListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImgChooseTime.setVisibility(View.GONE);
        llSubmit.setVisibility(View.GONE);
        serachLayout.setVisibility(View.GONE);
    }
}
