/*
 * Search screen that hosts an AgoOrderListFragment created with "ALL" and an empty second
 * argument. It passes the search box's text to the fragment's searchText after every edit, with no
 * delay.
 */
package com.veltanex.yrt.feas.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.fragment.AgoOrderListFragment;

/**
 * 已申请采购首页搜索页面
 */
public class AgoOrderMainSearchActivity extends BaseFragmentActivity{

    private EditText etSearch;

    private AgoOrderListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ago_order_main_search);

        etSearch = findViewById(R.id.search_pro_edit);
        etSearch.addTextChangedListener(new SearchTextWatcher(etSearch));

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment is kept in a field so the text watcher can reach it.
        fragment = AgoOrderListFragment.newInstance("ALL","");
        if (!fragment.isAdded()) {
            fragmentTransaction.replace(R.id.content_fragment,fragment);
            // State loss is allowed, so a commit after state is saved does not throw.
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

    private class SearchTextWatcher implements TextWatcher {

        /**
         * The EditText argument is ignored.
         */
        public SearchTextWatcher(EditText editText) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("afterTextChanged" , ("afterTextChanged==>" + s.toString()));
            // fragment is assigned in onCreate before the user can type, and each edit, including
            // clearing the box, sends the full current text.
            fragment.searchText(s.toString());
        }

    }

}
