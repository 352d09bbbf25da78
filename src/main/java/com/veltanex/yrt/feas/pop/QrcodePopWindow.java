/*
 * Shows payment QR codes for an order and polls the server until the payment settles.
 * QrcodeInitalBiz draws the two codes and runs a countdown. Meanwhile requestOrderStatus queries
 * the order every 2 seconds and, depending on the returned status, keeps polling, swaps in new QR
 * codes, or closes the popup. Closing through the close view or on a final status posts
 * "OrderListFragment_REFRESH" on the default EventBus, and dismiss always stops the helper's
 * timer.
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
import com.veltanex.yrt.feas.help.QrcodeInitalBiz;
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
public class QrcodePopWindow extends PopupWindow {

    private final Activity mContext;
    private final QrcodeInitalBiz qrBiz;
    private final View mMenuView;

    public QrcodePopWindow(Activity context, OrderPayLinkRespEntity payEntity, String orderId) {
        super();
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_qr_code_pop, null);

        mMenuView.findViewById(R.id.view_click_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("OrderListFragment_REFRESH");
                dismiss();
            }
        });

        qrBiz = new QrcodeInitalBiz(context);
        // An empty countDown falls back to 436; a non-numeric value makes Long.parseLong throw, so
        // construction fails. The lambda gives the helper a way to dismiss this popup.
        qrBiz.initView(mMenuView.findViewById(R.id.ll_qr_layout_view),
                TextUtils.isEmpty(payEntity.data.countDown) ? 436 : Long.parseLong(payEntity.data.countDown),
                payEntity.data.wxqrLink,
                payEntity.data.alqrLink,
                () -> dismiss());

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


    /**
     * Overridden so that every dismissal path, including the helper's lambda and the status
     * handling, also recycles the helper's timer.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        //回收计时
        qrBiz.recycleTimer();
    }

    /**
     * 请求订单状态
     **/
    private void requestOrderStatus(String mYrdOrderMainId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", mYrdOrderMainId);
        RetrfitUtil.getRetrfitInstance(mContext).create(API.ApiQueryOrderStatus.class).getCall(map).enqueue(new MyRetrfitCallback<OrderPaymentStatusRespEntity>(mContext) {
            @Override
            public void onApiSuccess(OrderPaymentStatusRespEntity response) {

                // 弹窗消失后不再请求接口
                if (!QrcodePopWindow.this.isShowing()) return;
                // Statuses "1" and "5" poll again after 2000 ms, and "5" first refreshes both QR
                // links. Status "2" or any other value shows payStatusDesc, posts the refresh
                // event and dismisses. For example, replies "1", "1", "2" close the popup after
                // two 2-second waits.
                if (response != null && response.data != null && !TextUtils.isEmpty(response.data.payStatus)) {
                    if (TextUtils.equals(response.data.payStatus, "1")) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestOrderStatus(mYrdOrderMainId);
                            }
                        }, 2000);
                    } else if (TextUtils.equals(response.data.payStatus, "2")) {
                        UiUtils.showCrouton(QrcodePopWindow.this.mContext, response.data.payStatusDesc);
                        EventBus.getDefault().post("OrderListFragment_REFRESH");
                        QrcodePopWindow.this.dismiss();
                    } else if (TextUtils.equals(response.data.payStatus, "5")) {
                        //刷新，继续轮询
                        qrBiz.refreshQrcode(response.data.wxqrLink, response.data.alqrLink);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestOrderStatus(mYrdOrderMainId);
                            }
                        }, 2000);
                    } else {
                        UiUtils.showCrouton(QrcodePopWindow.this.mContext, response.data.payStatusDesc);
                        EventBus.getDefault().post("OrderListFragment_REFRESH");
                        QrcodePopWindow.this.dismiss();
                    }
                } else {
                    // A missing response, data or payStatus shows an error message and schedules
                    // no further request, so polling stops while the popup stays open.
                    UiUtils.showCrouton(QrcodePopWindow.this.mContext, "状态错误");
                }
            }

            @Override
            public void onApiError(String msg) {
                // A network or API error likewise ends polling without closing the popup.
                UiUtils.showCrouton(QrcodePopWindow.this.mContext, msg);
            }
        });
    }


}
