/*
 * Adds a background request path and its result handling to the fragment base. RSAUploadTask posts
 * the parameters through AsyncHttpWraper off the main thread, then on the main thread either hands
 * a JSON-looking body to onHttpSuccess(type, content, classT) or reports a failure. That method
 * hides the progress view, parses the body with Gson, and passes the bean to the two bean-level
 * hooks that subclasses override; onHttpFailure also hides the progress view. setProgressShown
 * needs a progress_container view in the layout.
 */
package com.veltanex.yrt.feas.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.google.gson.Gson;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.AsyncHttpWraper;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.util.Map;

/**
 * BaseFragmentActivity with the request task and result callbacks of BaseHttpActivity.
 */
public class BaseHttpFragmentActivity extends BaseFragmentActivity {

    /** 加载中，自定义 */
    protected View mProgressContainer;
    /** 开启加载中界面的淡入淡出效果 */
    protected boolean animate = true;

    /**用于当接口中有RSA加密字段时 使用 */
    public class RSAUploadTask extends AsyncTask<Void, Integer, String> {
        Map<String, String> reqParams;
        Protocol.ProtocolType urlType;
        Class<?> rsaClassofT;

        @SuppressWarnings("unchecked")
        public RSAUploadTask(Protocol.ProtocolType urlType, Map<String, ?> reqParams, Class<?> classT) {
            // callers hand String or Object maps; the request maps its values without casting them
            this.reqParams = (Map<String, String>) reqParams;
            this.urlType = urlType;
            rsaClassofT = classT;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Stays empty if the request throws, and onPostExecute then treats it as a failure
            // that shows no message.
            String resultStr = "";
            try {
                resultStr = AsyncHttpWraper.requestHttpPostRSA(urlType, reqParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultStr;
        }

        @Override
        protected void onPostExecute(String result) {
            // Only a body starting with "{" counts as a reply; other text is shown to the user.
            if (!TextUtils.isEmpty(result) && TextUtils.equals("{", result.substring(0, 1))) {
                onHttpSuccess(urlType, result, rsaClassofT);
            } else {
                // Reports the generated URL and the parameter map's toString, for example
                // {storeId=5}, not the reply body.
                onHttpFailure(Protocol.generateUrl(urlType), reqParams.toString());
                if (!TextUtils.isEmpty(result)) {
                    // Debug builds put the protocol type in front of the message so the failing
                    // interface can be seen.
                    if (D.DEBUG) {
                        UiUtils.showCrouton(getActivity(), "接口：" + urlType.toString() + "," + result);
                    } else {
                        UiUtils.showCrouton(getActivity(), result);
                    }
                }
            }
        }
    }

    protected void onHttpSuccess(Protocol.ProtocolType type, Object bean) {
    }

    /**
     * Called right after onHttpSuccess(type, bean) with the same bean plus the raw body.
     */
    protected void onHttpSuccess(Protocol.ProtocolType type, Object bean, String content) {
    }

    /**
     * Parses the body into classT. Debug builds let parse exceptions through, release builds show
     * the protocol-error crouton.
     */
    protected void onHttpSuccess(Protocol.ProtocolType type, String content, Class<?> classT) {
        D.loge("---接口---" + type.toString() + "---返回---" + content);
        setProgressShown(false);
        // content must not be null; an empty body shows the empty-reply message and stops before
        // any parsing.
        if (content.isEmpty()) {
            UiUtils.showCrouton(this, R.string.common_protocol_error_empty);
            return;
        }
        // A null class only hides the progress view and logs the reply; no hook runs.
        if (classT == null) {
            return;
        }
        Object bean;
        // Debug builds let a malformed reply throw, so a mismatch between body and class shows up
        // at once.
        if (D.DEBUG) {
            bean = new Gson().fromJson(content, classT);
        } else {
            try {
                bean = new Gson().fromJson(content, classT);
            } catch (Exception e) {
                UiUtils.showCrouton(this, R.string.common_protocol_error);
                D.loge("---接口---" + type.toString() + "---返回时" + getString(R.string.common_protocol_error) + "Exception == " + e.toString() + "，className：" + UiUtils.getClassName(e) + "，Current line：" + UiUtils.getLineNumber(e));
                return;
            }
        }
        // A null bean reaches no hook and is only logged.
        if (bean != null) {
            // Order matters: the bean-only hook runs first, then the one that also gets the raw
            // body.
            onHttpSuccess(type, bean);
            onHttpSuccess(type, bean, content);
        } else {
            D.loge("---接口---" + type.toString() + "---返回时" + getString(R.string.common_protocol_error));
        }
    }

    /**
     * Subclasses overriding this should call super, otherwise the progress view stays visible.
     */
    protected void onHttpFailure(String url, String params) {
        setProgressShown(false);
    }

    /**设置显示/隐藏进度条，布局中需要有 R.id.progress_container*/
    protected void setProgressShown(boolean shown) {
        // Looked up on first use, so the layout must already be set; without progress_container
        // the calls below throw.
        if (mProgressContainer == null) {
            mProgressContainer = findViewById(R.id.progress_container);
        }
        D.loge("setProgressShown:" + shown);
        // With animate off, any fade still running is cleared so it does not keep drawing the view
        // after the visibility change.
        if (animate) {
            mProgressContainer.startAnimation(AnimationUtils.loadAnimation(this,
                    shown ? android.R.anim.fade_in : android.R.anim.fade_out));
        } else {
            mProgressContainer.clearAnimation();
        }
        mProgressContainer.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
