/*
 * Base activity that sends HTTP requests, parses JSON replies into objects with Gson, and shows or
 * hides a shared progress view while requests run. A request method or upload task records the
 * target class and starts the call. The reply is sent to one of the onHttpSuccess variants or to
 * onHttpFailure, and subclasses override the empty onHttpSuccess hooks to receive the parsed bean.
 * The field classT is shared by every request, so the most recently started request decides the
 * class used by the two-argument parser unless its callback resets it. A main-thread Handler lets
 * finishAfterCrouton close the activity after a delay.
 */
package com.veltanex.yrt.feas.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.network.AsyncHttpWraper;
import com.veltanex.yrt.feas.network.Protocol;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.apache.http.Header;

public class BaseHttpActivity extends BaseActivity1{
	/**
	 * Message code that finishAfterCrouton posts and that the handler matches before calling
	 * finish().
	 */
	private final static  int MSG_FINISH_FRAGMENT = 101;
	
	/** 泛型类 */
	Class<?> classT; 
	
	/**
	 * Created in onCreate by bindHandler, so finishAfterCrouton must not be called before onCreate
	 * has run.
	 */
	Handler mHandler;
	/** 加载中，自定义 */
	protected View mProgressContainer;
	/** 开启加载中界面的淡入淡出效果 */
	protected boolean animate = true;
	
	private final static String TAG = "BaseHttpActivity";
	
	TextHttpResponseHandler responseHandler = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding here makes mHandler exist for the whole life of the activity.
		bindHandler();
	}
	
	/**
	 * Looks up R.id.progress_container once and caches it, so later calls return at once. The
	 * layout must contain that view before setProgressShown runs, because the view is used without
	 * a null check.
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
	 * 请求解析数据
	 * @param json
	 * @param classT1
	 */
	protected Object parseObjFromJson(String json, Class<?> classT1) {
		// A new Gson is built on each call. Parse exceptions are not caught here; they reach the
		// onHttpSuccess callers, which catch them in most paths.
		Gson gson = new Gson();  
		return gson.fromJson(json, classT1);
	}
	
	protected void requestHttpPost(final Protocol.ProtocolType urlType, final Map<String, String> params, final Class<?> classT1){
		// Sets the shared target class that onHttpSuccess(type, content) will parse into.
		this.classT = classT1; 
		
		TextHttpResponseHandler handler = new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				// The field is reassigned before parsing because another request started in the
				// meantime may have overwritten it. Without this line, the reply would be parsed
				// into that other request's class.
				BaseHttpActivity.this.classT = classT1;
				onHttpSuccess(urlType, content);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String content, Throwable e) {
				super.onFailure(statusCode, headers, content, e);
				// The failure hook receives only the generated URL and the params text, not the
				// status code or the body.
				onHttpFailure(Protocol.generateUrl(urlType), params.toString());
			}
		};
		
		try {
			// A TimeoutException shows a timeout crouton. Any other exception is only printed, so
			// neither callback runs and the progress view keeps its current state.
			AsyncHttpWraper.requestHttpPost(urlType, params, handler);
		} catch (TimeoutException e1) {
			e1.printStackTrace();
			UiUtils.showCrouton(getActivity(), R.string.common_protocol_error_timeout);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		
	}
	
	protected void requestHttpGet(final Protocol.ProtocolType urlType, final Map<String, String> params, final Class<?> classT1){
		this.classT = classT1;
		
		TextHttpResponseHandler handler = new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				BaseHttpActivity.this.classT = classT1;
				onHttpSuccess(urlType, content);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String content, Throwable e) {
				super.onFailure(statusCode, headers, content, e);
				onHttpFailure(Protocol.generateUrl(urlType), params.toString());
			}
		};
		
		// Unlike the POST path, exceptions thrown while starting the GET propagate to the caller.
		AsyncHttpWraper.requestHttpGet(urlType, params, handler);
	}
	
	/**用于上传文件*/
	public class UploadTask extends AsyncTask<Void, Integer, String> {
		/**
		 * Text form fields sent with the multipart upload.
		 */
		Map<String, String> reqParams;
		/**
		 * Files to attach to the multipart body.
		 */
		Map<String, File> fileMap;
		String uploadUrl;
		String fileType;
		String fileName;
		Protocol.ProtocolType urlType;
		Class<?> rsaClassofT;

        /**
         * Sets the outer classT and also keeps its own copy in rsaClassofT. onPostExecute passes
         * that copy explicitly, so a request started later cannot change the class this task
         * parses into.
         */
        public UploadTask(String uploadUrl,Map<String, String> reqParams,Map<String, File> fileMap,
        					String fileType,String fileName,
        					Protocol.ProtocolType urlType,Class<?> classT) {
            this.reqParams = reqParams;
            this.fileMap = fileMap;
            this.uploadUrl = uploadUrl;
            this.fileType = fileType;
            this.fileName = fileName;
            this.urlType = urlType;
            BaseHttpActivity.this.classT = classT;
            rsaClassofT = classT;
            D.loge("url:"+this.uploadUrl+",type:"+this.fileType);
        }

        @Override
        protected String doInBackground(Void... params) {
            String resultStr = "";
            try {
                // An IOException leaves resultStr as "", which onPostExecute treats as a failure
                // without showing a crouton.
                resultStr = AsyncHttpWraper.requestHttpPostMultipart(uploadUrl, reqParams,fileMap, fileType,fileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return resultStr;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows progress before the upload starts. Both onHttpSuccess and onHttpFailure hide
            // it again.
            setProgressShown(true);
        }

        @Override
        protected void onPostExecute(String result) {
            // A reply counts as success only if it is non-empty and its first character is "{".
            // For example, "{\"a\":1}" is parsed, while "[1]" or "server busy" goes to
            // onHttpFailure and the raw text is shown in a crouton. In debug builds that text is
            // prefixed with the interface name.
            if (!TextUtils.isEmpty(result) && TextUtils.equals("{", result.substring(0, 1))) {
            	onHttpSuccess(urlType, result,rsaClassofT);
            } else {
            	onHttpFailure(Protocol.generateUrl(urlType), reqParams.toString());
                if (!TextUtils.isEmpty(result)) {
                	if(D.DEBUG){
                		UiUtils.showCrouton(getActivity(), "接口："+urlType.toString()+","+result);
                	}else {
                		UiUtils.showCrouton(getActivity(), result);
					}
				}
            }
        }
    }
	
	
	/**用于当接口中有RSA加密字段时 使用 */
	public class RSAUploadTask extends AsyncTask<Void, Integer, String> {
		Map<String, String> reqParams;
		Protocol.ProtocolType urlType;
		Class<?> rsaClassofT;

        /**
         * Like UploadTask, stores the class both in the shared field and in its own copy.
         */
        public RSAUploadTask(Protocol.ProtocolType urlType,Map<String, String> reqParams,Class<?> classT) {
            this.reqParams = reqParams;
            this.urlType = urlType;
            BaseHttpActivity.this.classT = classT;
            rsaClassofT = classT;
        }

        @Override
        protected String doInBackground(Void... params) {
            String resultStr = "";
            try {
                // Any exception is caught and leaves an empty result, which onPostExecute routes
                // to onHttpFailure.
                resultStr = AsyncHttpWraper.requestHttpPostRSA(urlType, reqParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultStr;
        }

        @Override
        protected void onPreExecute() {
            // Unlike UploadTask, this does not show the progress view, yet both result paths still
            // call setProgressShown(false).
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // Same rule as UploadTask: the reply must start with "{" to be parsed.
            if (!TextUtils.isEmpty(result) && TextUtils.equals("{", result.substring(0, 1))) {
            	onHttpSuccess(urlType, result,rsaClassofT);
            } else {
            	onHttpFailure(Protocol.generateUrl(urlType), reqParams.toString());
                if (!TextUtils.isEmpty(result)) {
                	if(D.DEBUG){
                		UiUtils.showCrouton(getActivity(), "接口："+urlType.toString()+","+result);
                	}else {
                		UiUtils.showCrouton(getActivity(), result);
					}
				}
            }
        }
    }

	
	/**
	 * Same flow as RSAUploadTask, but the request parameters may hold non-String values.
	 */
	protected class RSAUploadTaskObject extends AsyncTask<Void, Integer, String> {
		Map<String, Object> reqParams;
		Protocol.ProtocolType urlType;
		Class<?> rsaClassofT;

        public RSAUploadTaskObject(Protocol.ProtocolType urlType,Map<String, Object> reqParams,Class<?> classT) {
            this.reqParams = reqParams;
            this.urlType = urlType;
            BaseHttpActivity.this.classT = classT;
            rsaClassofT = classT;
        }

        @Override
        protected String doInBackground(Void... params) {
            String resultStr = "";
            try {
                // Any exception leaves an empty result, which goes to onHttpFailure.
                resultStr = AsyncHttpWraper.requestHttpPostRSAObject(urlType, reqParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resultStr;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // Same rule as the other tasks: only replies beginning with "{" reach the parser.
            if (!TextUtils.isEmpty(result) && TextUtils.equals("{", result.substring(0, 1))) {
            	onHttpSuccess(urlType, result,rsaClassofT);
            } else {
            	onHttpFailure(Protocol.generateUrl(urlType), reqParams.toString());
                if (!TextUtils.isEmpty(result)) {
                	if(D.DEBUG){
                		UiUtils.showCrouton(getActivity(), "接口："+urlType.toString()+","+result);
                	}else {
                		UiUtils.showCrouton(getActivity(), result);
					}
				}
            }
        }
    }

	
	/**
	 * Empty hook for subclasses. The parsers call it for each non-null bean, immediately before
	 * the three-argument hook.
	 */
	protected void onHttpSuccess(Protocol.ProtocolType type, Object bean) {
	}
	
	/**
	 * Empty hook that also receives the raw JSON text, called right after onHttpSuccess(type,
	 * bean).
	 */
	protected void onHttpSuccess(Protocol.ProtocolType type, Object bean, String content) {
		
	}

	/**
	 * Called only by onHttpSuccess(String) once a bean has been parsed.
	 */
	protected void onHttpSuccess(Object bean) {
	}
	/**处理文字成功回掉*/
	protected void onHttpSuccess(String content) {
		// Hides progress first, so every return path below leaves the view hidden.
		setProgressShown(false);
		
		// An empty reply shows the empty-response crouton and stops before any parsing.
		if(content.isEmpty()){
			UiUtils.showCrouton(this, R.string.common_protocol_error_empty);
			
			return;
		}
		
		// If no target class was set, nothing further happens and no subclass hook is called.
		if(classT!=null){
			try {
				D.logv(content);
				Object bean = parseObjFromJson(content, classT);
				
				// A null bean is only logged; no crouton is shown and no hook is called.
				if(bean!=null){
					onHttpSuccess(bean);
				}else{
					D.loge("返回时---" + getString(R.string.common_protocol_error));
				}
			} catch (Exception e) {
				UiUtils.showCrouton(this, R.string.common_protocol_error);
				D.loge("Exception == "+e.toString()+"，className："+UiUtils.getClassName(e)+"，Current line："+UiUtils.getLineNumber(e));
			}
			
		}
	}
	/**处理文字成功回掉*/
	protected void onHttpSuccess(Protocol.ProtocolType type, String content) {
		
		D.loge("---接口---"+type.toString()+"---返回---"+content);
		
		setProgressShown(false);
		
		if(content.isEmpty()){
			UiUtils.showCrouton(this, R.string.common_protocol_error_empty);
			
			return;
		}
	
		// Reads the shared field, which for POST and GET was reset to the request's own class in
		// the response callback.
		if(classT!=null){
			try {
				  // Parse exceptions are caught below, where they show a generic protocol-error
				  // crouton and log the exception's class and line.
				  Object bean = parseObjFromJson(content, classT);
					if(bean!=null){
						onHttpSuccess(type, bean);
						onHttpSuccess(type, bean, content);
					}else {
						D.loge("---接口---"+type.toString()+"---返回时" + getString(R.string.common_protocol_error));
					}
			} catch (Exception e) {
				UiUtils.showCrouton(this, R.string.common_protocol_error);
				D.loge("---接口---"+type.toString()+"---返回时" + getString(R.string.common_protocol_error)+"Exception == "+e.toString()+"，className："+UiUtils.getClassName(e)+"，Current line："+UiUtils.getLineNumber(e));
			}
		}
	}
	/**处理文字成功回掉*/
	protected void onHttpSuccess(Protocol.ProtocolType type, String content, Class<?> classT) {

		D.loge("---接口---"+type.toString()+"---返回---"+content);

		setProgressShown(false);

		if(content.isEmpty()){
			UiUtils.showCrouton(this, R.string.common_protocol_error_empty);

			return;
		}

		// This parameter shadows the field, so the shared classT is ignored here and each task's
		// own class is used.
		if(classT!=null){
			// In debug builds, parsing is not wrapped in try/catch, so a malformed reply throws
			// out of onPostExecute instead of showing a crouton.
			if(D.DEBUG){
				Object bean = parseObjFromJson(content, classT);
				if(bean!=null){
					onHttpSuccess(type, bean);
					onHttpSuccess(type, bean, content);
				}else {
					D.loge("---接口---"+type.toString()+"---返回时" + getString(R.string.common_protocol_error));
				}
			}else {
				// In release builds, parse exceptions show the generic error crouton and are
				// logged.
				try {
					  Object bean = parseObjFromJson(content, classT);
						if(bean!=null){
							onHttpSuccess(type, bean);
							onHttpSuccess(type, bean, content);
						}else {
							D.loge("---接口---"+type.toString()+"---返回时" + getString(R.string.common_protocol_error));
						}
				} catch (Exception e) {
					UiUtils.showCrouton(this, R.string.common_protocol_error);
					D.loge("---接口---"+type.toString()+"---返回时" + getString(R.string.common_protocol_error)+"Exception == "+e.toString()+"，className："+UiUtils.getClassName(e)+"，Current line："+UiUtils.getLineNumber(e));
				}
			}
		}
	}

	/**
	 * Base failure handling only hides progress, so subclasses that override this should call
	 * super to keep that behaviour.
	 */
	protected void onHttpFailure(String url, String params) {
		setProgressShown(false);
	}
	
	
	/**设置显示/隐藏进度条*/
	protected void setProgressShown(boolean shown, int millis) {
		// The millis argument is not read; this behaves the same as setProgressShown(boolean).
		ensureContent();
		D.loge("setProgressShown:"+shown);
		if (shown) {
			// 显示加载UI.
			if (animate) {
				// The fade starts before the visibility change. When animate is false,
				// clearAnimation stops any running fade so the change happens at once.
				mProgressContainer.startAnimation(AnimationUtils.loadAnimation(
						BaseHttpActivity.this, android.R.anim.fade_in));
			} else {
				mProgressContainer.clearAnimation();
			}
			
			mProgressContainer.setVisibility(View.VISIBLE);
			
		} else {
			// 隐藏加载UI.
			if (animate) {
				mProgressContainer.startAnimation(AnimationUtils.loadAnimation(
						BaseHttpActivity.this, android.R.anim.fade_out));
			} else {
				mProgressContainer.clearAnimation();
			}
			mProgressContainer.setVisibility(View.GONE);
		}
	}
	
	/**设置显示/隐藏进度条*/
	protected void setProgressShown(boolean shown) {
		// Caches the container so the calls below can reach it.
		ensureContent();
		D.loge("setProgressShown:"+shown);
		// With animate true, a fade-in runs before the view becomes VISIBLE and a fade-out before
		// it becomes GONE.
		if (shown) {
			// 显示加载UI.
			if (animate) {
				mProgressContainer.startAnimation(AnimationUtils.loadAnimation(
						BaseHttpActivity.this, android.R.anim.fade_in));
			} else {
				mProgressContainer.clearAnimation();
			}
			
			mProgressContainer.setVisibility(View.VISIBLE);
			
		} else {
			// 隐藏加载UI.
			if (animate) {
				mProgressContainer.startAnimation(AnimationUtils.loadAnimation(
						BaseHttpActivity.this, android.R.anim.fade_out));
			} else {
				mProgressContainer.clearAnimation();
			}
			mProgressContainer.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 是否正在加载
	 */
	protected boolean iSProgressShown() {
		// Returns false before the container has been looked up, so it is safe to call before any
		// progress has been shown.
		return mProgressContainer != null && mProgressContainer.getVisibility() == View.VISIBLE;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public void finishAfterCrouton() {
		// Posts the finish message, so the activity closes 2000 ms later and the crouton stays
		// visible during that time.
		mHandler.sendEmptyMessageDelayed(MSG_FINISH_FRAGMENT, 2000);
	}
	
	private void bindHandler() {
		// Created in onCreate, so it uses the main thread's looper and finish() runs on the UI
		// thread.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_FINISH_FRAGMENT:
					finish();
					break;
				}
				// Messages with any other code are passed on to the default handling.
				super.handleMessage(msg);
			}
		};
	}
	
	/**
	 * 网页停止<br>
	 * WebView onPageFinished
	 * @param view
	 * @param url
	 */
	public void onPageFinished(WebView view, String url) {
	}
	
}
