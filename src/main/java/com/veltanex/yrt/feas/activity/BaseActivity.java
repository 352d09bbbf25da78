/*
 * Serves as the common base for the app's screens, wiring layout, view binding, saved state,
 * toolbar, system bar styling and keyboard dismissal in onCreate and onStart. It also routes
 * server calls (a GET via AsyncHttpWraper and three AsyncTask POST variants) into one response
 * path. That path hides the progress view, parses JSON into a response class and hands the parsed
 * object to subclass onHttpSuccess hooks. Request code and response handling share the mutable
 * classT field, and the static mContext tracks the most recently created or resumed screen.
 * Subclasses supply getLayoutId and override the hooks they need.
 */
package com.veltanex.yrt.feas.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.SpuuPriApplication;
import com.veltanex.yrt.feas.network.AsyncHttpWraper;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.tools.ActivityCollector;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.KeyboardUtils;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import icepick.Icepick;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.http.Header;

public abstract class BaseActivity extends AppCompatActivity {
    private final static String TAG = BaseActivity.class.getSimpleName();
    protected static Context mContext;
    /**
     * Created by bindHandler in onCreate, so finishAfterCrouton works only after onCreate has run.
     */
    Handler mHandler;
    TextHttpResponseHandler responseHandler = null;
    /**
     * Response class used by onHttpSuccess(urlType, String); requestHttpGet and every task
     * constructor overwrite it, so with overlapping requests it holds the class of whichever was
     * set last.
     */
    Class<?> classT;
    /**
     * 加载提示View
     */
    protected View mProgressContainer;
    /**
     * 无数据显示View
     */
    protected TextView noDataView;

    private static final int MSG_FINISH_FRAGMENT = 1;
    private TextView mToolbarTitle;

    private Button mToolbarRightBtn;

    private Toolbar mToolbar;

    /**
     * When true, setProgressShown fades the progress view in or out; when false it clears any
     * running animation and switches visibility at once.
     */
    protected boolean animate = true;


    /**
     * Subclasses return the layout resource that onCreate inflates before binding views, so the
     * ids looked up below must exist in that layout for the matching features to work.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores annotated fields before the layout is set, so bound views and subclass setup
        // can already read restored values.
        Icepick.restoreInstanceState(this, savedInstanceState);
        setContentView(getLayoutId());
        // Both flags passed true: layout-fullscreen, hide-navigation layout and immersive-sticky
        // flags are applied, then both bars are made transparent.
        setFullscreen(true, true);
        // Runs after setFullscreen, and since setSystemUiVisibility replaces the whole flag set,
        // the flags set here are what remain on the decor view.
        setAndroidNativeLightStatusBar(this, true);
        ActivityCollector.addActivity(this);
        // Binding happens after setContentView because the views it injects come from that layout.
        ButterKnife.bind(this);
        // This static field points at whichever BaseActivity most recently ran onCreate or
        // onResume, not necessarily the one currently in use.
        mContext = this;
        bindHandler();
        mToolbar = findViewById(R.id.my_toolbar);
        mToolbarTitle = findViewById(R.id.toolbar_title);
        mToolbarRightBtn = findViewById(R.id.btnRight);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        // When the layout has its own title view, the activity title is copied into it and the
        // action bar title is hidden so the two are not drawn together; this needs my_toolbar to
        // be present too, otherwise getSupportActionBar may be null.
        if (null != mToolbarTitle) {
            mToolbarTitle.setText(getTitle());
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    protected boolean isShowBacking() {
        return true;
    }

    /**
     * Shows the right toolbar button with the given drawable, forced to a 26dp square, and routes
     * its clicks to the no-argument RightToolBar hook; does nothing when the layout has no
     * btnRight view.
     */
    protected void RightToolBar(Drawable iconId) {
        if (mToolbarRightBtn!=null){
            mToolbarRightBtn.setVisibility(View.VISIBLE);
            mToolbarRightBtn.setBackground(iconId);
            ViewGroup.LayoutParams layoutParams= mToolbarRightBtn.getLayoutParams();
            layoutParams.height = UiUtils.dp2px(this,26);
            layoutParams.width = UiUtils.dp2px(this,26);
            mToolbarRightBtn.setLayoutParams(layoutParams);
            mToolbarRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RightToolBar();
                }
            });
        }

    }

    /**
     * Click hook for the right toolbar button; empty here, overridden by screens that use the
     * button.
     */
    protected void RightToolBar() {

    }

    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the back arrow is set up again each time; subclasses return
        // false from isShowBacking to keep it off.
        if (getToolbar() != null && isShowBacking()) {
            showBack();
        }
    }

    public TextView getToolbarTitle() {
        return mToolbarTitle;
    }

    /**
     * Falls back to the toolbar's own title when there is no separate title view; that branch
     * needs my_toolbar in the layout or it fails on a null toolbar.
     */
    public void setToolBarTitle(CharSequence title) {
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(title);
        } else {
            this.getToolbar().setTitle(title);
            setSupportActionBar(getToolbar());
        }
    }

    /**
     * Looks the toolbar up on each call rather than using the cached mToolbar, so it reflects the
     * current view tree.
     */
    public Toolbar getToolbar() {
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        return toolbar;
    }

    /**
     * Navigation clicks go through onBackPressed, so any subclass override of back handling also
     * applies to the toolbar arrow.
     */
    public void showBack() {
        getToolbar().setNavigationIcon(R.drawable.ic_navi_arrow);
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Caches the progress_container lookup so it is done once; if the layout lacks that id the
     * field stays null and the next setProgressShown call will fail on it.
     */
    private void ensureContent() {
        if (mProgressContainer != null) {
            return;
        }

        mProgressContainer = findViewById(R.id.progress_container);

        if (mProgressContainer == null) {
        }
    }

    /**
     * Every response and failure path calls this with false, so any screen that issues requests
     * through this class needs a progress_container view in its layout.
     */
    protected void setProgressShown(boolean shown) {
        ensureContent();
        D.loge("setProgressShown:" + shown);
        if (shown) {
            if (animate) {
                mProgressContainer.startAnimation(AnimationUtils.loadAnimation(
                        this, android.R.anim.fade_in));

            } else {
                mProgressContainer.clearAnimation();
            }

            mProgressContainer.setVisibility(View.VISIBLE);
        } else {
            if (animate) {
                mProgressContainer.startAnimation(AnimationUtils.loadAnimation(
                        this, android.R.anim.fade_out));
            } else {
                mProgressContainer.clearAnimation();
            }
            mProgressContainer.setVisibility(View.GONE);
        }
    }

    /**
     * isVisiual is passed straight to setVisibility, so it takes View.VISIBLE, View.INVISIBLE or
     * View.GONE; the no_data_hint view is looked up lazily once and then reused.
     */
    protected void ShowDatasHint(String hint, int isVisiual) {
        if (noDataView == null) {
            noDataView = (TextView) findViewById(R.id.no_data_hint);
        }

        noDataView.setText(hint);
        noDataView.setVisibility(isVisiual);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on resume so that returning to an older screen points the static context back
        // at it.
        mContext = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        D.logv("onDestroy...");
        ActivityCollector.removeActivity(this);
        // Cleared only when it still refers to this screen, so destroying a background screen does
        // not wipe the context of the one in front.
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }

    /**
     * 相关网络协议数据返回处理
     *
     * @param responseBytes
     */
    protected Object parseObjFromJson(String responseBytes, Class<?> objT) {
        // A plain Gson instance maps JSON fields onto objT by field name; malformed JSON throws,
        // which the callers either catch or let propagate in debug builds.
        Gson gson = new Gson();
        Object obj = gson.fromJson(responseBytes, objT);
        return obj;
    }

    /**
     * Stores the response class, then issues the GET; the success callback restores classT to this
     * request's class right before parsing, because another request may have overwritten the
     * shared field in the meantime.
     */
    protected void requestHttpGet(final Protocol.ProtocolType urlType, Map<String, String> map, final Class<?> classT) {
        this.classT = classT;
        AsyncHttpWraper.requestHttpGet(urlType, map, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failures report the generated URL for the endpoint and the raw response body,
                // which may be null when no body arrived.
                onHttpFailure(Protocol.generateUrl(urlType), responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BaseActivity.this.classT = classT;
                onHttpSuccess(urlType, responseString);
            }
        });
    }

    /**
     * 解析后的数据返回
     *
     * @param urlType
     * @param responseBean
     */
    protected void onHttpSuccess(Protocol.ProtocolType urlType, Object responseBean) {
    }

    protected void onHttpSuccess(Protocol.ProtocolType urlType, Object responseBean, String responseStr) {
    }

    /**
     * 按classT解析返回数据
     *
     * @param responseStr
     */
    protected void onHttpSuccess(Protocol.ProtocolType urlType, String responseStr) {
        D.loge("---\u63a5\u53e3---" + urlType.toString() + "---\u8fd4\u56de---" + responseStr);
        setProgressShown(false);
        // An empty body is treated as a protocol error and shows a crouton instead of parsing.
        if (responseStr.isEmpty()) {
            UiUtils.showCrouton(this, R.string.common_protocol_error_empty);
            return;
        }
        // The parse class is the shared classT field, which every request and task constructor
        // overwrites. A GET response sets it back to its own class just before this call.
        // responseStr must be non-null, because isEmpty is called on it.
        if (classT != null) {
            try {
                Object pObj = parseObjFromJson(responseStr, this.classT);
                if (pObj != null) {
                    // Both object hooks fire in this order: first with just the parsed object,
                    // then with the object plus the raw string, so a subclass may override either
                    // one.
                    onHttpSuccess(urlType, pObj);
                    onHttpSuccess(urlType, pObj, responseStr);
                }else{
                    D.loge("---\u63a5\u53e3---" + urlType.toString() + "---\u8fd4\u56de\u65f6"+getString(R.string.common_protocol_error));
                }
            } catch (Exception exception) {
                UiUtils.showCrouton(this, R.string.common_protocol_error);
                D.loge("---\u63a5\u53e3---" + urlType.toString() + "---\u8fd4\u56de\u65f6"+getString(R.string.common_protocol_error) + "Exception == " + exception.toString() +"\uff0cclassName\uff1a"+ UiUtils.getClassName(exception)+"\uff0cCurrent line\uff1a"+UiUtils.getLineNumber(exception));
            }

        }
    }

    /**
     * 协议数据返回处理
     *
     * @param urlType
     * @param responseStr
     */
    protected void onHttpSuccess(Protocol.ProtocolType urlType, String responseStr, Class<?> classT) {
        D.loge("---\u63a5\u53e3---" + urlType.toString() + "---\u8fd4\u56de---" + responseStr);
        setProgressShown(false);
        if (responseStr.isEmpty()) {
            UiUtils.showCrouton(this, R.string.common_protocol_error_empty);
            return;
        }
        if (classT != null) {
            // In debug builds parsing is not wrapped in try, so a JSON mismatch throws out of this
            // method instead of showing the crouton; release builds catch it and log the
            // exception's class and line.
            if (D.DEBUG) {
                Object pObj = parseObjFromJson(responseStr, classT);
                if (pObj != null) {
                    onHttpSuccess(urlType, pObj);
                    onHttpSuccess(urlType, pObj, responseStr);
                }else{
                    D.loge("---\u63a5\u53e3---" + urlType.toString() + "---\u8fd4\u56de\u65f6"+getString(R.string.common_protocol_error));
                }
            } else {
                try {
                    Object pObj = parseObjFromJson(responseStr, classT);
                    if (pObj != null) {
                        onHttpSuccess(urlType, pObj);
                        onHttpSuccess(urlType, pObj, responseStr);
                    }else{
                        D.loge("---\u63a5\u53e3---" + urlType.toString() + "---\u8fd4\u56de\u65f6"+getString(R.string.common_protocol_error));
                    }
                } catch (Exception exception) {
                    UiUtils.showCrouton(this, R.string.common_protocol_error);
                    D.loge("---\u63a5\u53e3---" + urlType.toString() + "---\u8fd4\u56de\u65f6"+getString(R.string.common_protocol_error) + "Exception == " + exception.toString() +"\uff0cclassName\uff1a"+ UiUtils.getClassName(exception)+"\uff0cCurrent line\uff1a"+UiUtils.getLineNumber(exception));
                }
            }
        }
    }

    /**
     * 网络协议通信错误
     */
    protected void onHttpFailure(String urlType, String message) {
        setProgressShown(false);
        D.loge("onHttpFailure:" + message);
    }

    /**
     * 处理软键盘隐藏
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down event is checked, so scrolls and lifts never trigger keyboard hiding;
        // the event is always forwarded to super afterwards so normal dispatch is kept.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                KeyboardUtils.hideKeyboard(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 处理软键盘隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Hides the keyboard only when the focused view is an EditText and the touch falls outside
        // its window bounds. Example: an EditText at left 10, top 200, width 100, height 40 gives
        // right 110 and bottom 240; a tap at x 50, y 220 keeps the keyboard, while x 110 is
        // outside because the bounds are strict.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上
        return false;
    }

    /**
     * Posts a finish message two seconds later, leaving time for a crouton to be seen before the
     * screen closes.
     */
    public void finishAfterCrouton() {
        mHandler.sendEmptyMessageDelayed(MSG_FINISH_FRAGMENT, 2000);
    }

    private void bindHandler() {
        // Created with the no-argument Handler constructor, so it binds to the looper of the
        // thread running onCreate, the main thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_FINISH_FRAGMENT) {
                    finish();
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Multipart upload that runs the blocking POST off the main thread and returns the raw
     * response string to onPostExecute on the main thread.
     */
    protected class UploadTask extends AsyncTask<Void, Integer, String> {

        Map<String, String> reqParams;
        Map<String, File> fileMap;
        String uploadUrl;
        String fileType;
        String fileName;
        Protocol.ProtocolType urlType;
        Class<?> rsaClassT;

        public UploadTask(String url, Map<String, String> maps, Map<String, File> files, String ftype, String fname, Protocol.ProtocolType utype, Class<?> classT) {
            reqParams = maps;
            fileMap = files;
            uploadUrl = url;
            fileType = ftype;
            fileName = fname;
            urlType = utype;
            // Sets both the shared classT and a private copy; onPostExecute uses the private copy,
            // so a later request changing classT does not change how this response is parsed.
            BaseActivity.this.classT = classT;
            rsaClassT = classT;
            D.loge("url:" + uploadUrl + ",type:" + fileType);
        }

        @Override
        protected String doInBackground(Void... params) {
            // Starts empty so an IOException during the upload yields an empty result, which
            // onPostExecute sends to the failure path.
            String responseJsonStr = "";
            try {
                responseJsonStr = AsyncHttpWraper.requestHttpPostMultipart(uploadUrl, reqParams, fileMap, fileType, fileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseJsonStr;
        }

        @Override
        protected void onPostExecute(String result) {

            // Only a non-empty body whose first character is an opening brace counts as a JSON
            // object response. Example: a result of [1] or a plain error text goes to
            // onHttpFailure, while an empty result also fails but shows no crouton.
            if (!TextUtils.isEmpty(result) && TextUtils.equals("{", result.substring(0, 1))) {
                onHttpSuccess(urlType, result, rsaClassT);
            } else {
                onHttpFailure(Protocol.generateUrl(urlType), reqParams.toString());
                if (!TextUtils.isEmpty(result)) {
                    if (D.DEBUG) {
                        // Debug builds prefix the crouton with the endpoint name so the failing
                        // call can be identified; release builds show the raw body alone.
                        UiUtils.showCrouton(getActivity(), "\u63a5\u53e3\uff1a" + urlType.toString() + "," + result);
                    } else {
                        UiUtils.showCrouton(getActivity(), result);
                    }
                }

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only this upload task shows the progress view before starting; the RSA tasks do not,
            // though their result paths still hide it.
            setProgressShown(true);
        }
    }

    /**
     * 协议页面进行RSA加密
     */
    protected class RSAUploadTask extends AsyncTask<Void, Integer, String> {

        Map<String, String> reqParams;
        Protocol.ProtocolType urlType;
        Class<?> rsaClassT;

        public RSAUploadTask(Protocol.ProtocolType utype, Map<String, String> maps, Class<?> classT) {
            reqParams = maps;
            urlType = utype;
            BaseActivity.this.classT = classT;
            rsaClassT = classT;
        }

        @Override
        protected String doInBackground(Void... params) {
            String responseJsonStr = "";
            try {
                // Any exception, not just IOException, is caught here, leaving an empty result
                // that leads to the failure path.
                responseJsonStr = AsyncHttpWraper.requestHttpPostRSA(urlType, reqParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseJsonStr;
        }

        @Override
        protected void onPostExecute(String result) {

            if (!TextUtils.isEmpty(result) && TextUtils.equals("{", result.substring(0, 1))) {
                onHttpSuccess(urlType, result, rsaClassT);
            } else {
                // Request parameters may be null here, so they are logged as null rather than
                // converted to text.
                onHttpFailure(Protocol.generateUrl(urlType), reqParams == null ? null : reqParams.toString());
                if (!TextUtils.isEmpty(result)) {
                    if (D.DEBUG) {
                        UiUtils.showCrouton(getActivity(), "\u63a5\u53e3\uff1a" + urlType.toString() + "," + result);
                    } else {
                        UiUtils.showCrouton(getActivity(), result);
                    }
                }

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }


    /**
     * 协议页面进行RSA加密
     */
    protected class RSAUploadTaskObject extends AsyncTask<Void, Integer, String> {

        Map<String, Object> reqParams;
        Protocol.ProtocolType urlType;
        Class<?> rsaClassT;

        public RSAUploadTaskObject(Protocol.ProtocolType utype, Map<String, Object> maps, Class<?> classT) {
            reqParams = maps;
            urlType = utype;
            BaseActivity.this.classT = classT;
            rsaClassT = classT;
        }

        @Override
        protected String doInBackground(Void... params) {
            String responseJsonStr = "";
            try {
                // Catches every exception like RSAUploadTask, so network or encryption errors all
                // surface as an empty result.
                responseJsonStr = AsyncHttpWraper.requestHttpPostRSAObject(urlType, reqParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseJsonStr;
        }

        @Override
        protected void onPostExecute(String result) {

            if (!TextUtils.isEmpty(result) && TextUtils.equals("{", result.substring(0, 1))) {
                onHttpSuccess(urlType, result, rsaClassT);
            } else {
                onHttpFailure(Protocol.generateUrl(urlType), reqParams == null ? null : reqParams.toString());
                if (!TextUtils.isEmpty(result)) {
                    if (D.DEBUG) {
                        UiUtils.showCrouton(getActivity(), "\u63a5\u53e3\uff1a" + urlType.toString() + "," + result);
                    } else {
                        UiUtils.showCrouton(getActivity(), result);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * 权限请求结果处理，被拒绝时引导到设置页
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For camera (100), location (101) and storage (104), a single denied result leads to the
        // settings page only when the system says no rationale should be shown, so a plain first
        // refusal passes silently.
        if (requestCode == 100 && grantResults.length == 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23 && !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                UiUtils.showCrouton(getActivity(), "\u8bf7\u6253\u5f00App\u7684\u76f8\u673a\u6743\u9650");
                UiUtils.toSelfSetting(getActivity());
            }
        }
        if (requestCode == 101 && grantResults.length == 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23 && !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                UiUtils.showCrouton(getActivity(), "\u8bf7\u6253\u5f00App\u7684\u5b9a\u4f4d\u6743\u9650");
                UiUtils.toSelfSetting(getActivity());
            }
        }
        if (requestCode == 104 && grantResults.length == 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23 && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                UiUtils.showCrouton(getActivity(), "\u8bf7\u6253\u5f00App\u7684\u5b58\u50a8\u6743\u9650");
                UiUtils.toSelfSetting(getActivity());
            }
        }
        // Code 102 with a denied result: on API 29 and above the device id is still fetched;
        // between API 23 and 28 a long toast is shown, the settings page is opened and the screen
        // is closed.
        if (requestCode == 102 && grantResults.length == 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (Build.VERSION.SDK_INT >= 29) {
                    UiUtils.getDevId(getActivity(), () -> {
                    });
                } else {
                    Toast.makeText(SpuuPriApplication.getContext(), "\u8bf7\u6253\u5f00\u83b7\u53d6\u624b\u673aIMEI\u6743\u9650\uff0c\u5426\u5219\u65e0\u6cd5\u786e\u5b9a\u8bbe\u5907\u7684\u552f\u4e00\u6027", Toast.LENGTH_LONG).show();
                    UiUtils.toSelfSetting(getActivity());
                    finish();
                }
            }
        } else {
            // This else branch runs for every other case, including a granted 102 and the codes
            // 100, 101 and 104, and fetches the device id whenever phone-state permission is
            // already held.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                UiUtils.getDevId(getActivity(), () -> {
                });
            }
        }
    }


    /**
     * 是否全屏
     *
     * @param enable             是否使用沉浸式状态栏
     * @param isSystemStatusFont 系统状态栏的字体颜色
     */
    public void setFullscreen(boolean enable, boolean isSystemStatusFont) {
        // Both choices keep layout-stable, hide-navigation layout, layout-fullscreen and
        // immersive-sticky; passing enable as false additionally adds SYSTEM_UI_FLAG_FULLSCREEN,
        // which hides the status bar.
        int flag = enable ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Passing false for isSystemStatusFont adds SYSTEM_UI_FLAG_HIDE_NAVIGATION on top of the
        // chosen flags, hiding the navigation bar as well.
        int flags2 = isSystemStatusFont ? flag : flag | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(flags2);
        // Color int 0 has zero alpha, so both bars become fully transparent and the content laid
        // out behind them shows through.
        setNavigationStatusColor(0);
    }

    /**
     * 设置手机底部导航栏和状态栏颜色
     *
     * @param color color
     */
    public void setNavigationStatusColor(int color) {
        // Bar colors can only be set from Lollipop on; the draw-backgrounds flag is required
        // before setNavigationBarColor and setStatusBarColor take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setNavigationBarColor(color);
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * 设置状态栏字体颜色 代码设置暂时只支持M以上的
     *
     * @param activity activity
     * @param isDeep   是否黑色
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean isDeep) {
        View decor = activity.getWindow().getDecorView();
        // Each branch replaces every visibility flag on the decor view, so flags set earlier, such
        // as those from setFullscreen, are dropped; true keeps layout-fullscreen and asks for dark
        // status bar icons, false uses the stable fullscreen layout with light icons.
        if (isDeep) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
