/*
 * Full-screen bottom popup used when requesting a cash-out. It shows the phone number the code was
 * sent to and the amount, then collects a verification code through a VerifyCodeView. Once the
 * code view reports completion, the code is handed to the caller's listener and the soft keyboard
 * is toggled; the close icon only dismisses. All text is set once in the constructor, so a changed
 * amount needs a new instance.
 */
package com.veltanex.yrt.feas.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.response.CashOutRespEntity;
import com.veltanex.yrt.feas.view.VerifyCodeView;

/**
 * 申请提现 验证码弹出框
 */
public class CashOutVarifyCodePopwindow extends PopupWindow {
    private final TextView tvTips;
    private final VerifyCodeView vcView;
    private final View mMenuView;
    private final Context mContext;
    private final TextView tvCashOutAmount;
    private final InputCompleteListenr listener;
    private final TextView tvServerFee;
    private final TextView tvServerFeeRatio;
    private boolean focus = true;

    //输入完毕监听
    public interface InputCompleteListenr {
        public void onInputComplete(String content);
    }

    /**
     * The lint suppression covers the tips text, which is built by string concatenation rather
     * than from a resource.
     */
    @SuppressLint("SetTextI18n")
    public CashOutVarifyCodePopwindow(Context context, CashOutRespEntity cashOutEntity, String amount,
                                      InputCompleteListenr listener) {
        super();
        this.mContext = context;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_cash_out_carify_code_pop, null);
        tvTips = (TextView) mMenuView.findViewById(R.id.tv_varify_code_tips);
        tvCashOutAmount = (TextView) mMenuView.findViewById(R.id.tv_cash_out_amount);
        tvServerFee = (TextView) mMenuView.findViewById(R.id.tv_server_fee);
        tvServerFeeRatio = (TextView) mMenuView.findViewById(R.id.tv_server_fee_ratio);
        mMenuView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //发送至号码
        tvTips.setText("请输入验证码\n验证码已发送至" + cashOutEntity.result.receiveMobile);
        // The amount string is shown as given after a yuan sign, so "100.00" displays as ¥100.00;
        // no number formatting is applied.
        tvCashOutAmount.setText(String.format("¥%s", amount));

        //vc
        vcView = (VerifyCodeView) mMenuView.findViewById(R.id.verify_code_view);
        vcView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // The listener receives whatever getEditContent returns; invalidContent below is
                // empty, so invalid input triggers nothing.
                listener.onInputComplete(vcView.getEditContent());
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(mContext.INPUT_METHOD_SERVICE);
                //这里给它设置了弹出和隐藏，如果当前的状态是隐藏，则执行之后变成弹出，如果当前的是弹出，执行之后变成隐藏
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            @Override
            public void invalidContent() {
            }
        });

        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupAnimation_bottom);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x4d000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }

}
