/*
 * Lets the user pick a start date and an end date, then returns both to the calling screen as the
 * activity result. initview seeds openTime and closeTime from the "startTime" and "endTime" extras
 * and shows them. popdate wires each date label to a year-month-day picker and wires the tvqux
 * text to clear both dates. Tapping the action bar's right-hand text runs actionBarGoPressed,
 * which checks the order of the dates and hands them back as "start" and "end" extras. The two
 * string fields are the state shared by the pickers, the clear action and the final check.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.tools.DateUtils;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.lvfq.pickerview.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PopupWindowActivity extends BaseHttpActivity {

    /**
     * Extra key the caller sets; its int value becomes the result code passed to setResult, with
     * 1000 used when the caller leaves it out.
     */
    public static final String RC = "requestCode";


    private TextView tvopen;
    private TextView tvclose;
    private TextView tvqux;
    private TextView tvqued;
    /**
     * Both hold dates as "yyyy-MM-dd" strings; initview overwrites them with the intent extras,
     * which are null when the caller did not supply them.
     */
    private String openTime = "";
    private String closeTime = "";
    /**
     * 输入法插件
     */
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_window);
        setActionBarTitle("选择时间");
        setActionBarRightBlackText("完成");

        // initview must run before popdate, because popdate attaches listeners to the views that
        // initview looks up.
        initview();
        popdate();

    }

    @Override
    protected void actionBarGoPressed() {
        super.actionBarGoPressed();
        // The order check runs only when both dates are set; with either one empty, the values are
        // returned unchecked.
        if (!TextUtils.isEmpty(openTime) && !TextUtils.isEmpty(closeTime)){
            Date date1 = null;
            Date date2 = null;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date1 = sdf.parse(openTime);
                date2 = sdf.parse(closeTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // before() is strict, so a start on the same day as the end passes and yields a
            // one-day range, while a start one day after the end shows the warning and keeps the
            // screen open.
            if (date2.before(date1)){
                UiUtils.showCrouton(getActivity(), "开始时间不能大于结束时间");
                return;
            }
        }

        Intent intent = new Intent();
        intent.putExtra("start", openTime);
        intent.putExtra("end", closeTime);
        // The result code echoes the caller's RC extra so the caller can match this reply to its
        // request.
        setResult(getIntent().getIntExtra(RC, 1000), intent);
        finish();
    }

    private void initview() {
        tvopen = findViewById(R.id.tv_open);
        tvclose = findViewById(R.id.tv_close);
        tvqux = (TextView) findViewById(R.id.tv_qux);
        tvqued = (TextView) findViewById(R.id.tv_qued);

        openTime = getIntent().getStringExtra("startTime");
        closeTime = getIntent().getStringExtra("endTime");
        // Empty or missing extras show as blank text.
        tvopen.setText(TextUtils.isEmpty(getIntent().getStringExtra("startTime")) ? "" : getIntent().getStringExtra("startTime"));
        tvclose.setText(TextUtils.isEmpty(getIntent().getStringExtra("endTime")) ? "" : getIntent().getStringExtra("endTime"));
    }


    private void popdate() {
        tvqux.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After clearing, a confirm skips the order check and returns two empty strings.
                openTime = "";
                closeTime = "";
                tvopen.setText(openTime);
                tvclose.setText(closeTime);
            }
        });

        tvopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // 强制隐藏输入法
                imm = (InputMethodManager) getActivity().getSystemService(INPUT_METHOD_SERVICE);
                // The decor view's token belongs to the whole window, so the keyboard is hidden
                // whichever field had focus before the picker opens.
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);


                // 日期时间选择器的开始时间
                DateUtils.alertTimerPickerAnyWhereTime(
                        getActivity(), TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd",
                        "", new DateUtils.TimerPickerCallBack() {

                            @Override
                            public void onTimeSelect(String timeString) {
                                // Only stores the choice; the label is updated when the picker
                                // closes.
                                openTime = timeString;
                            }

                            @Override
                            public void onPickerDismiss() {
                                // If the picker closes while openTime is empty, for example after
                                // clearing, the label keeps its current text.
                                if (!TextUtils.isEmpty(openTime)){
                                    tvopen.setText(openTime);
                                }
                            }
                        });

            }
        });

        //设置结束时间
        tvclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 强制隐藏输入法
                imm = (InputMethodManager) getActivity().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);


                // Same flow as the start picker, but it writes closeTime and tvclose.
                DateUtils.alertTimerPickerAnyWhereTime(
                        getActivity(), TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd",
                        "", new DateUtils.TimerPickerCallBack() {

                            @Override
                            public void onTimeSelect(String timeString) {
                                closeTime = timeString;
                            }

                            @Override
                            public void onPickerDismiss() {
                                if (!TextUtils.isEmpty(closeTime)) {
                                    tvclose.setText(closeTime);
                                }
                            }
                        });

            }
        });
    }
}
