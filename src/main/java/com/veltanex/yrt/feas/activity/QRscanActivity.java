/*
 * Runs a camera scanner that reads either QR codes or retail barcodes and passes the result on.
 * onCreate wires the scanner view and registers for EventBus string events. onStart opens the
 * camera, picks the decode formats from the launching intent's "type" extra and starts
 * recognition, while onStop and onDestroy release the camera and the bus registration. A
 * successful read either becomes a goods-list request, whose reply opens one of two search
 * screens, or is posted as a LiHuoDetailEventBus before the screen closes. An empty read shows a
 * message and restarts recognition after one second.
 */
package com.veltanex.yrt.feas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.network.response.HuoPanProductSubmitOrderSearchEntity;
import com.veltanex.yrt.feas.network.response.LiHuoDetailEventBus;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QRscanActivity extends BaseHttpActivity implements QRCodeView.Delegate {
    /**
     * Scanner view, assigned in onCreate and used by every lifecycle and callback method after
     * that.
     */
    private ZXingView zXingView;
    /**
     * String event that other screens post to close this scanner; see onEvent.
     */
    public static final String FINISH = "QRscanActivity_FINISH";
    /**
     * Last scanned code sent to the server, kept so that onHttpSuccess can pass it to the next
     * screen.
     */
    private String goodsCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrscan);
        setActionBarTitle("扫一扫");

        // Registered here and unregistered in onDestroy, so FINISH can arrive at any point in
        // between.
        EventBus.getDefault().register(this);


        zXingView = (ZXingView) findViewById(R.id.zxingview);
        zXingView.setDelegate(this);
    }

    @Subscribe
    public void onEvent(String event) {
        // Other string events on the bus are ignored.
        if (event.equals(FINISH)) {
            getActivity().finish();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        zXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别

        // A missing or empty "type" extra selects QR mode. Any non-empty value selects barcode
        // mode, which accepts UPC-A, EAN-13 and Code 128.
        if (TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            zXingView.changeToScanQRCodeStyle();
            Map<DecodeHintType, Object> hintMap = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
            List<BarcodeFormat> formatList = new ArrayList<>();
            formatList.add(BarcodeFormat.QR_CODE);
            //可能的编码格式
            hintMap.put(DecodeHintType.POSSIBLE_FORMATS, formatList);
            //花更多的时间用于寻找图上的编码，优化准确性，但不优化速度
            hintMap.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            //编码字符集
            hintMap.put(DecodeHintType.CHARACTER_SET, "utf-8");
            // CUSTOM makes the view decode with hintMap instead of a built-in format set. The
            // hints are rebuilt on every onStart.
            zXingView.setType(BarcodeType.CUSTOM, hintMap);
        } else {
            zXingView.changeToScanBarcodeStyle();
            Map<DecodeHintType, Object> hintMap = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
            List<BarcodeFormat> formatList = new ArrayList<BarcodeFormat>();
            // 可以扫描的条码类型，详细见DecodeHintType类
            formatList.add(BarcodeFormat.UPC_A);
            formatList.add(BarcodeFormat.EAN_13);
            formatList.add(BarcodeFormat.CODE_128);
            hintMap.put(DecodeHintType.POSSIBLE_FORMATS, formatList);
            hintMap.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hintMap.put(DecodeHintType.CHARACTER_SET, "utf-8");
            zXingView.setType(BarcodeType.CUSTOM, hintMap);
        }
        zXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
        Log.i("qrcode", "start scan...");
    }

    @Override
    protected void onStop() {
        super.onStop();
        zXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
    }

    @Override
    protected void onDestroy() {
        zXingView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // An empty result keeps the screen open: a message is shown and continueScan starts
        // recognition again after 1000 ms.
        if (!TextUtils.isEmpty(result)) {
            D.loge("扫码结果：" + result);
        } else {
            UiUtils.showCrouton(getActivity(), "扫描失败");
            Log.i("qrcode", "扫描失败");
            continueScan();
            return;
        }
        // With a non-empty HuoPanProductFragment_FROM extra, the code is looked up on the server.
        // Otherwise it is posted as a LiHuoDetailEventBus for any subscriber waiting for it, and
        // the scanner closes.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("HuoPanProductFragment_FROM"))) {
            goodsCode = result;
            requestProList(result);
        } else {
            EventBus.getDefault().post(new LiHuoDetailEventBus(result));
            finish();
        }

    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    /**
     * 货盘管理-商品条码查询
     */
    private void requestProList(String result) {
        Map<String, Object> params = new HashMap<>();
        // Store code and visit id come from the launching intent, and a missing extra puts null
        // into the map.
        params.put("storeCode", getIntent().getStringExtra("HuoPanFragment_STORE_CODE"));
        params.put("goodsCode", result);
        params.put("visitLogId", getActivity().getIntent().getStringExtra("CustomerBoardActivity_VISIT_ID"));
        RSAUploadTaskObject task = new RSAUploadTaskObject(
                Protocol.ProtocolType.HUO_PAN_PRODUCT_MANAGEMENT_GOODS_LIST, params,
                HuoPanProductSubmitOrderSearchEntity.class);

        // Progress is shown before the asynchronous request starts, and the reply arrives in
        // onHttpSuccess.
        setProgressShown(true);
        task.execute();
    }

    @Override
    protected void onHttpSuccess(Protocol.ProtocolType type, Object response) {
        super.onHttpSuccess(type, response);
        // Only the goods-list reply is handled here; other types go to the base class alone.
        if (type.equals(Protocol.ProtocolType.HUO_PAN_PRODUCT_MANAGEMENT_GOODS_LIST)) {
            HuoPanProductSubmitOrderSearchEntity entity = (HuoPanProductSubmitOrderSearchEntity) response;
            // A code of "0" means success. Any other code is handed to UiUtils.updateAndLogin
            // together with the server message.
            if (TextUtils.equals(entity.code, "0")) {
                // A non-empty data list opens the search screen keyed by the scanned code and
                // carries on the store, visit and incoming search data. A null or empty list opens
                // the barcode screen with only the code and the store.
                if (entity.data != null && entity.data.size()>0) {
                    Intent intent1 = new Intent(getActivity(), HuoPanProductSubmitOrderSearchActivity.class);
                    intent1.putExtra("HuoPanFragment_STORE_CODE", getIntent().getStringExtra("HuoPanFragment_STORE_CODE"));
                    intent1.putExtra("HuoPanFragment_STORE_NAME", getIntent().getStringExtra("HuoPanFragment_STORE_NAME"));
                    intent1.putExtra("HuoPanProductSubmitOrderSearchActivity_DATA", getActivity().getIntent().getSerializableExtra("HuoPanProductSubmitOrderSearchActivity_DATA"));
                    intent1.putExtra("CustomerBoardActivity_VISIT_ID", getActivity().getIntent().getStringExtra("CustomerBoardActivity_VISIT_ID"));
                    intent1.putExtra("HuoPanProductSubmitOrderSearchActivity_KEY", goodsCode);
                    UiUtils.startActivity(getActivity(), intent1);
                } else {
                    Intent intent1 = new Intent(getActivity(), HuoPanProductSubmitOrderSearchBarCodeActivity.class);
                    intent1.putExtra("HuoPanProductSubmitOrderSearchBarCodeActivity_BAR_CODE", goodsCode);
                    intent1.putExtra("HuoPanFragment_STORE_CODE", getIntent().getStringExtra("HuoPanFragment_STORE_CODE"));
                    UiUtils.startActivity(getActivity(), intent1);
                }
            }else {
                UiUtils.updateAndLogin(entity.code, entity.message, getActivity());
            }
        }
    }


    /**
     * 延迟1秒再开启扫描
     */
    private void continueScan() {
        // Restarts recognition 1000 ms after the call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                zXingView.startSpotAndShowRect();
            }
        }, 1000);
    }

    /**
     * Added to the scan box tip when the camera reports a dark scene. It starts with a newline so
     * it appears on its own line.
     */
    private static final String TIP_ISDARK = "\n " + "环境过暗，请打开闪光灯";

    /**
     * 摄像头亮度变化
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // Adds the tip at most once and removes it by cutting the text at its first occurrence.
        // For example, a tip "Align code" becomes "Align code" plus TIP_ISDARK when dark, and goes
        // back to "Align code" once it is light.
        String tipText = zXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = TIP_ISDARK;
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                zXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                zXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
