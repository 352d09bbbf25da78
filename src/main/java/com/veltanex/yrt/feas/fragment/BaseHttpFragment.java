/*
 * Runs HTTP requests on AsyncTasks and turns their string replies into callbacks on this fragment.
 * Every task ends in onTaskResult, which drops the reply once the fragment is no longer added,
 * treats a body starting with "{" as a reply and anything else as a failure. A reply hides the
 * progress view, is parsed with Gson into the class the task was given, clears the no-data view if
 * showNodata set it, then reaches both object onHttpSuccess hooks in turn. Subclasses override
 * these hooks and the failure hooks; the progress and no-data views are found by id on each call.
 */
package com.veltanex.yrt.feas.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.google.gson.Gson;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.AsyncHttpWraper;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.UiUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * Fragment with the request tasks of BaseHttpActivity. Replies reach the callbacks only while the
 * fragment is added.
 */
public class BaseHttpFragment extends BaseFragment {

    /**
     * Root view of subclasses that inflate into this field; otherwise getView() is used.
     */
    protected View view;
    /** 无数据界面的刷新按钮，由子类赋值 */
    protected Button btRefresh;
    /** 开启加载中界面的淡入淡出效果 */
    protected boolean animate = true;
    /** showNodata 显示的无数据界面，在下一次请求成功时隐藏 */
    private boolean nodataShown;

    /**
     * Subclasses that set view get their lookups there even before getView() is available; with
     * neither, callers get null and skip their work.
     */
    private View root() {
        return view != null ? view : getView();
    }

    /**
     * Looks for progress_container in the fragment's view, then in the host activity's.
     */
    protected void setProgressShown(boolean shown) {
        View root = root();
        View progress = root != null ? root.findViewById(R.id.progress_container) : null;
        // Falls back to the activity so a progress container in the host's layout is driven too;
        // with neither found the call does nothing.
        if (progress == null && getActivity() != null) {
            progress = getActivity().findViewById(R.id.progress_container);
        }
        if (progress == null) {
            return;
        }
        if (animate) {
            progress.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                    shown ? android.R.anim.fade_in : android.R.anim.fade_out));
        } else {
            // Without animation any running fade is cancelled before the visibility changes.
            progress.clearAnimation();
        }
        progress.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /**
     * Hook for subclasses whose layout has an own action bar.
     */
    protected void hideActionBar() {
    }

    protected void showNodata() {
        // The flag is set before the view lookup, so a later successful reply calls hideNodata
        // even when the layout had no no_data_layout.
        nodataShown = true;
        setNodataVisibility(View.VISIBLE);
    }

    protected void hideNodata() {
        nodataShown = false;
        setNodataVisibility(View.GONE);
    }

    private void setNodataVisibility(int visibility) {
        View root = root();
        View noData = root != null ? root.findViewById(R.id.no_data_layout) : null;
        if (noData != null) {
            noData.setVisibility(visibility);
        }
    }

    /**
     * Empty hook run first for each parsed reply; overriders cast bean to the class that was given
     * to the task.
     */
    protected void onHttpSuccess(Protocol.ProtocolType type, Object bean) {
    }

    /**
     * Called right after onHttpSuccess(type, bean) with the same bean plus the raw body.
     */
    protected void onHttpSuccess(Protocol.ProtocolType type, Object bean, String content) {
    }

    /**
     * Request failed: arguments are the full URL and the request params as text.
     */
    protected void onHttpFailure(String url, String params) {
        // Both failure hooks only hide the progress view, so overriders that call super keep that
        // behaviour.
        setProgressShown(false);
    }

    protected void onHttpFailure(int statusCode, Throwable error) {
        setProgressShown(false);
    }

    /**
     * Parses a reply into classT and hands it to both onHttpSuccess object callbacks. Debug builds
     * let parse exceptions through, release builds show the protocol-error crouton.
     */
    protected void onHttpSuccess(Protocol.ProtocolType type, String content, Class<?> classT) {
        D.loge("---接口---" + type.toString() + "---返回---" + content);
        // Progress is hidden before parsing, so it is gone even when the parse fails or gives
        // null.
        setProgressShown(false);
        Object bean;
        // In debug builds a JSON syntax or type error propagates out of onPostExecute on the main
        // thread; in release the crouton is shown and no hook runs.
        if (D.DEBUG) {
            bean = new Gson().fromJson(content, classT);
        } else {
            try {
                bean = new Gson().fromJson(content, classT);
            } catch (Exception e) {
                UiUtils.showCrouton(getActivity(), R.string.common_protocol_error);
                D.loge("---接口---" + type.toString() + "---返回时" + getString(R.string.common_protocol_error) + "Exception == " + e.toString());
                return;
            }
        }
        // A null bean is only logged; neither the hooks nor hideNodata run.
        if (bean == null) {
            D.loge("---接口---" + type.toString() + "---返回时" + getString(R.string.common_protocol_error));
            return;
        }
        // The no-data view is hidden only after a successful parse, so a broken reply leaves it in
        // place.
        if (nodataShown) {
            hideNodata();
        }
        // The two-argument hook always runs before the one that also gets the raw content.
        onHttpSuccess(type, bean);
        onHttpSuccess(type, bean, content);
    }

    /**
     * Shared end of the tasks: a body starting with "{" is a reply, anything else a failure whose
     * text, if any, is shown.
     */
    private void onTaskResult(Protocol.ProtocolType urlType, Map<String, ?> reqParams, String result, Class<?> classT) {
        // Tasks can finish after the fragment is detached; such a reply is dropped here so no hook
        // touches a missing activity.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // The isEmpty check guards substring: e.g. {"code":"0"} goes to parsing, while "" (what
        // the tasks return after an exception) or a plain text such as timeout goes to failure.
        if (!TextUtils.isEmpty(result) && TextUtils.equals("{", result.substring(0, 1))) {
            onHttpSuccess(urlType, result, classT);
        } else {
            // The failure hook runs before any crouton, with the URL built from the type and the
            // params' toString, or null when there are no params.
            onHttpFailure(Protocol.generateUrl(urlType), reqParams == null ? null : reqParams.toString());
            // An empty body fails without a message; in debug the crouton is prefixed with the
            // interface type.
            if (!TextUtils.isEmpty(result)) {
                if (D.DEBUG) {
                    UiUtils.showCrouton(getActivity(), "接口：" + urlType.toString() + "," + result);
                } else {
                    UiUtils.showCrouton(getActivity(), result);
                }
            }
        }
    }

    /**用于上传文件*/
    public class UploadTask extends AsyncTask<Void, Integer, String> {
        Map<String, String> reqParams;
        Map<String, File> fileMap;
        String uploadUrl;
        String fileType;
        String fileName;
        Protocol.ProtocolType urlType;
        Class<?> rsaClassofT;

        /**
         * The casts are unchecked and keep the given maps, so their values must really be String
         * and File for the multipart call.
         */
        @SuppressWarnings("unchecked")
        public UploadTask(String uploadUrl, Map<String, ?> reqParams, Map<String, ?> fileMap,
                          String fileType, String fileName,
                          Protocol.ProtocolType urlType, Class<?> classT) {
            this.reqParams = (Map<String, String>) reqParams;
            this.fileMap = (Map<String, File>) fileMap;
            this.uploadUrl = uploadUrl;
            this.fileType = fileType;
            this.fileName = fileName;
            this.urlType = urlType;
            rsaClassofT = classT;
            D.loge("url:" + this.uploadUrl + ",type:" + this.fileType);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Unlike RSAUploadTask, this task shows the progress view itself before the request
            // starts.
            setProgressShown(true);
        }

        @Override
        protected String doInBackground(Void... params) {
            // Starts as "" so an IOException yields an empty result, which onTaskResult treats as
            // a failure without a message.
            String resultStr = "";
            try {
                resultStr = AsyncHttpWraper.requestHttpPostMultipart(uploadUrl, reqParams, fileMap, fileType, fileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return resultStr;
        }

        @Override
        protected void onPostExecute(String result) {
            onTaskResult(urlType, reqParams, result, rsaClassofT);
        }
    }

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

        /**
         * There is no onPreExecute here: showing the progress view is left to the caller, as
         * YdPartnerFragment does after execute().
         */
        @Override
        protected String doInBackground(Void... params) {
            // Any exception, not only IO, is caught and leaves "", so it ends as a failure without
            // a message.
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
            onTaskResult(urlType, reqParams, result, rsaClassofT);
        }
    }

    /** Sends the map's values as they are (lists stay JSON lists). */
    protected class RSAUploadTaskObject extends RSAUploadTask {

        public RSAUploadTaskObject(Protocol.ProtocolType urlType, Map<String, ?> reqParams, Class<?> classT) {
            super(urlType, reqParams, classT);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected String doInBackground(Void... params) {
            String resultStr = "";
            try {
                // The double cast hands the same map on as Map<String, Object>; only the request
                // method differs from the parent, and onPostExecute is inherited.
                resultStr = AsyncHttpWraper.requestHttpPostRSAObject(urlType, (Map<String, Object>) (Map<String, ?>) reqParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultStr;
        }
    }
}
