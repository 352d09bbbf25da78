package com.veltanex.yrt.feas.tools;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;

public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;

    /**
     * @param textView           The TextView
     * @param millisInFuture     The number of millis in the future from the call to {@link #start()}
     *                           until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval  The interval along the way to receive
     *                           {@link #onTick(long)} callbacks.
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    /**
     * This runs on every tick. The label shows whole seconds left, because the division is an
     * integer one: 59500 ms shows as 59s. Clicks stay off until onFinish.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        mTextView.setText("重新获取验证码(" + millisUntilFinished / 1000 + "s)");
        mTextView.setBackgroundResource(R.drawable.round_gray);
        // The span is built from the text that was just set and covers all of it, so the whole
        // label turns gray.
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.GRAY);
        spannableString.setSpan(span, 0, mTextView.getText().toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    /**
     * Clicks and the enabled state come back only here, when the countdown ends.
     */
    @Override
    public void onFinish() {
        mTextView.setText(" 重新获取 ");
        mTextView.setClickable(true);
        mTextView.setEnabled(true);
        mTextView.setBackgroundResource(R.drawable.round_red);
    }
}
