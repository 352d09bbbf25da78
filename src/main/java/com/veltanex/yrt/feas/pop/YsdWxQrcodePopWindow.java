/*
 * Shows a single QR code built from wxqrLink for an order and polls a separate order-status
 * endpoint until the payment settles. YsdWxQrcodeInitalBiz draws the code. requestOrderStatus
 * repeats every 2 seconds, replaces the code when the server asks for it, and closes the popup on
 * a final status. Closing through the close view or on a final status posts
 * "OrderListFragment_REFRESH" on the default EventBus. The helper gets only the view and the link;
 * nothing here is released on dismiss.
 */
package com.veltanex.yrt.feas.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.help.YsdWxQrcodeInitalBiz;
import com.veltanex.yrt.feas.network.response.OrderPayLinkRespEntity;
import com.veltanex.yrt.feas.network.response.OrderPaymentStatusRespEntity;
import com.veltanex.yrt.feas.network.retrofit.API;
import com.veltanex.yrt.feas.network.retrofit.MyRetrfitCallback;
import com.veltanex.yrt.feas.network.retrofit.RetrfitUtil;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 二维码展示
 */
public class YsdWxQrcodePopWindow extends PopupWindow {

    private final Activity mContext;
    private final YsdWxQrcodeInitalBiz qrBiz;
    private final View mMenuView;

    public YsdWxQrcodePopWindow(Activity context, OrderPayLinkRespEntity payEntity, String orderId) {
        super();
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_ysd_wx_qrcode_pop, null);

        mMenuView.findViewById(R.id.view_click_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("OrderListFragment_REFRESH");
                dismiss();
            }
        });

        qrBiz = new YsdWxQrcodeInitalBiz(context);
        // payEntity and its data must be non-null; only wxqrLink is passed, with no countdown
        // value.
        qrBiz.initView(mMenuView.findViewById(R.id.ll_qr_layout_view), payEntity.data.wxqrLink);

        //启动轮询接口
        requestOrderStatus(orderId);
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


    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    /**
     * 请求订单状态
     **/
    private void requestOrderStatus(String mYrdOrderMainId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", mYrdOrderMainId);
        // Queries the ApiQueryOrderStatusYsd endpoint with the order id under the key "orderId";
        // the reply is parsed as OrderPaymentStatusRespEntity.
        RetrfitUtil.getRetrfitInstance(mContext).create(API.ApiQueryOrderStatusYsd.class).getCall(map).enqueue(new MyRetrfitCallback<OrderPaymentStatusRespEntity>(mContext) {
            @Override
            public void onApiSuccess(OrderPaymentStatusRespEntity response) {

                // 弹窗消失后不再请求接口
                if (!YsdWxQrcodePopWindow.this.isShowing()) return;
                // Statuses "1" and "5" poll again after 2000 ms, and "5" first swaps in the new
                // wxqrLink. Status "2" or any other value shows payStatusDesc, posts the refresh
                // event and dismisses. For example, replies "5", "2" redraw the code once and then
                // close.
                if (response != null && response.data != null && !TextUtils.isEmpty(response.data.payStatus)) {
                    if (TextUtils.equals(response.data.payStatus, "1")) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestOrderStatus(mYrdOrderMainId);
                            }
                        }, 2000);
                    } else if (TextUtils.equals(response.data.payStatus, "2")) {
                        UiUtils.showCrouton(YsdWxQrcodePopWindow.this.mContext, response.data.payStatusDesc);
                        EventBus.getDefault().post("OrderListFragment_REFRESH");
                        YsdWxQrcodePopWindow.this.dismiss();
                    } else if (TextUtils.equals(response.data.payStatus, "5")) {
                        //刷新，继续轮询
                        qrBiz.refreshQrcode(response.data.wxqrLink);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestOrderStatus(mYrdOrderMainId);
                            }
                        }, 2000);
                    } else {
                        UiUtils.showCrouton(YsdWxQrcodePopWindow.this.mContext, response.data.payStatusDesc);
                        EventBus.getDefault().post("OrderListFragment_REFRESH");
                        YsdWxQrcodePopWindow.this.dismiss();
                    }
                } else {
                    // A missing response, data or payStatus shows an error message and schedules
                    // no further request, so polling stops while the popup stays open.
                    UiUtils.showCrouton(YsdWxQrcodePopWindow.this.mContext, "状态错误");
                }
            }

            @Override
            public void onApiError(String msg) {
                // A network or API error likewise ends polling without closing the popup.
                UiUtils.showCrouton(YsdWxQrcodePopWindow.this.mContext, msg);
            }
        });
    }


}
