/*
 * Full-screen popup that slides in from the bottom over a translucent dark backdrop and collects a
 * verification code through a VerifyCodeView. When the code view reports the input complete, the
 * typed code goes to the caller's InputCompleteListenr and the soft keyboard is toggled. Tapping
 * the close icon only dismisses the popup. Nothing is sent from here, so acting on the code is
 * left to the listener.
 */
package com.veltanex.yrt.feas.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.view.VerifyCodeView;

/**
 * 解绑银行卡短信验证码
 */
public class BankCardBindOffPopwindow extends PopupWindow {

    private final TextView tvTips;
    private final VerifyCodeView vcView;
    private final View mMenuView;
    private final Context mContext;
    private final InputCompleteListenr listener;
    private boolean focus = true;

    //输入完毕监听
    public interface InputCompleteListenr {
        /**
         * Called with the code text as it stands in the code view at the moment completion fires.
         */
        public void onInputComplete(String code);
    }

    public BankCardBindOffPopwindow(Context context, InputCompleteListenr listener) {
        super();
        this.mContext = context;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_bind_off_carify_code_pop, null);
        tvTips = (TextView) mMenuView.findViewById(R.id.tv_varify_code_tips);

        mMenuView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        vcView = (VerifyCodeView) mMenuView.findViewById(R.id.verify_code_view);
        // Only completion is handled; invalidContent does nothing, so invalid input gives the
        // caller no callback.
        vcView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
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
