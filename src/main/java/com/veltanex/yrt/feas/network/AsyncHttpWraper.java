/*
 * Sends the app's requests to its server and turns the replies into strings or handler callbacks.
 * Form-encoded POST and GET calls and file downloads go through the shared asynchronous client and
 * return at once. Raw file uploads use a lazily built Apache client. Multipart and JSON posts run
 * on a single static HttpURLConnection and block until the reply arrives. Every request path
 * except raw uploads and downloads merges caller values with stored session, device and location
 * fields through commonParams. The synchronous calls return the response body on HTTP 200 and
 * otherwise one of the user-facing message constants below, so callers must check the result
 * string.
 */
package com.veltanex.yrt.feas.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.veltanex.yrt.feas.SpuuPriApplication;
import com.veltanex.yrt.feas.tools.Base64Utils;
import com.veltanex.yrt.feas.tools.D;
import com.veltanex.yrt.feas.tools.PreferenceSettings;
import com.veltanex.yrt.feas.tools.RSAUtils;
import com.veltanex.yrt.feas.tools.SystemInfo;
import com.veltanex.yrt.feas.tools.SystemUtil;
import com.veltanex.yrt.feas.tools.UiUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * All members are static, so every caller shares the clients, the connection field and the context
 * held below.
 */
public class AsyncHttpWraper {
    /**
     * Used to encode request bytes and decode responses, and sent as the Accept-Encoding value for
     * raw file uploads.
     */
    private static final String CHARSET = "UTF-8";
    /**
     * Timeouts in milliseconds: 10000 by default, 2000 for types netWorkTimeOutSecond selects, and
     * 60000 for types netWorkTimeOutMinute selects.
     */
    private static final int COMMON_TIME_OUT = 10000; // 10秒超时
    private static final int SECOND_TIME_OUT = 2000; // 2秒超时
    private static final int MINUTE_TIME_OUT = 60000; // 60秒超时
    /**
     * Accept header sent only by requestHttpPostFile.
     */
    private static String HTTP_S_KACCEPT = "application/xml; charset=utf-8, application/octet-stream, image/jpeg";
    private static final String TAG = "AsyncHttpWraper";
    /**
     * Configured once in the static block and shared by requestHttpPost, requestHttpGet and
     * downloadFile.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Stays null until the first getHttpClient call builds it.
     */
    private static DefaultHttpClient httpClient;
    /**
     * Each multipart or JSON request replaces this connection, and the next such request
     * disconnects the previous one first unless its path or type matches one of three listed
     * endpoints.
     */
    private static HttpURLConnection httpConn;
    /**
     * Read once when the class loads, so the context returned at that moment serves all later
     * calls.
     */
    private static Context context;

    static {
        client.setTimeout(COMMON_TIME_OUT);
        // Allows up to two retries per request, with the 10-second value also passed as the retry
        // timeout.
        client.setMaxRetriesAndTimeout(2, COMMON_TIME_OUT);
        context = SpuuPriApplication.getContext();
    }


    /**
     * Queues the POST and returns immediately, and the handler receives the outcome later. The
     * hostname verifier is set before sending, and the log line runs after the request is queued.
     */
    public static void requestHttpPost(Protocol.ProtocolType type, Map<String, String> params, AsyncHttpResponseHandler asyncHttpResponseHandler) throws Exception {
        httpsErrorSSL();
        String pathUrl = Protocol.generateUrl(type);
        // The caller's map is replaced by the merged map converted to strings, so the body carries
        // the common fields as well.
        params = UiUtils.mapObjectToMapString(commonParams(type, params, null));
        RequestParams requestParams = new RequestParams(params);
        client.post(context, pathUrl, null, requestParams,
                "application/x-www-form-urlencoded;charset=utf-8", asyncHttpResponseHandler);
        // Logs the parameters in query-string form even though they travel in the POST body.
        D.loge("url--------------->" + pathUrl + "?" + requestParams);
    }

    /**
     * Same merging as requestHttpPost, but RequestParams appends the fields to the URL as a query
     * string, and the hostname verifier is not set here.
     */
    public static void requestHttpGet(Protocol.ProtocolType type, Map<String, String> params, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        String pathUrl = Protocol.generateUrl(type);
        params = UiUtils.mapObjectToMapString(commonParams(type, params, null));
        RequestParams requestParams = new RequestParams(params);
        client.get(pathUrl, requestParams, asyncHttpResponseHandler);
        D.loge("url--------------->" + pathUrl + "?" + requestParams);
    }

    /**
     * Blocks while the file's raw bytes are posted. It returns the body only for status 200 and ""
     * in every other case, including protocol and I/O errors, which are printed and swallowed.
     */
    public static String requestHttpPostFile(String requestUrl, Map<String, String> paramsMap, String filePath) {
        String result = "";
        String urlStr = requestUrl;
        HttpPost httpPost = new HttpPost(urlStr);
        httpPost.setHeader("Accept", HTTP_S_KACCEPT);
        httpPost.setHeader("Accept-Encoding", CHARSET);
        File file = new File(filePath);
        FileEntity content = new FileEntity(file,
                "binary/octet-stream");// 文件的二进制类型
        httpPost.setEntity(content);
        // Repeats the content type already given to the FileEntity constructor.
        content.setContentType("binary/octet-stream");
        DefaultHttpClient httpclient = getHttpClient();
        HttpResponse response;
        try {
            response = httpclient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                result = EntityUtils.toString(response.getEntity(),
                        CHARSET);
                // The local file is deleted only after a 200 reply, so a failed upload leaves it
                // in place.
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    /*
     * function : 以 multipart 表单向服务器提交参数和文件
     */
    public static String requestHttpPostMultipart(String path, Map<String, String> params,
                                                  Map<String, File> files, String contentType, String fileName) throws IOException {
        String result = "";
        httpsErrorSSL();
        // A new random boundary for each request; every part starts with "--" plus the boundary,
        // and the body ends with "--" plus the boundary plus "--".
        String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
        String PREFIX = "--", LINEND = "\r\n";
        URL url = new URL(path);
        // Closes the connection left by an earlier multipart or JSON call before replacing it,
        // except when path equals one of these three strings.
        if (httpConn != null && !TextUtils.equals("api/klt/app/home/getHomeData", path) && !TextUtils.equals("api/klt/visit/chairman/getSaleReport", path) && !TextUtils.equals("api/klt/visit/chairman/getTeamKpiData", path)) {
            httpConn.disconnect();
        }
        httpConn = (HttpURLConnection) url.openConnection();
        httpConn.setConnectTimeout(COMMON_TIME_OUT);
        httpConn.setReadTimeout(COMMON_TIME_OUT);
        httpConn.setDoInput(true); // 允许输入流
        httpConn.setDoOutput(true); // 允许输出流
        httpConn.setUseCaches(false); // 不允许使用缓存
        httpConn.setRequestMethod("POST"); // 请求方式

        httpConn.setRequestProperty("connection", "keep-alive");
        httpConn.setRequestProperty("Charsert", "UTF-8");
        // The boundary in this header must match the one written between body parts, or the server
        // cannot split the form.
        httpConn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);


        StringBuilder sb = new StringBuilder();
        // The merged map only feeds the log line; the text parts below are built from params as
        // the caller passed it.
        Map<String, String> textParams = UiUtils.mapObjectToMapString(commonParams(null, params, null));
        RequestParams requestParams = new RequestParams(textParams);
        D.loge("url--------------->" + path + "?" + requestParams);
        /** 第一部分 **/
        // 遍历map
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(PREFIX);
            sb.append(BOUNDARY);
            sb.append(LINEND);
            // 添加参数
            sb.append("Content-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"" + LINEND);
            sb.append("Content-Type: text/plain; charset=" + CHARSET + LINEND);
            sb.append("Content-Transfer-Encoding: 8bit" + LINEND);
            sb.append(LINEND);
            sb.append(entry.getValue());
            sb.append(LINEND);
        }
        DataOutputStream outStream = null;
        try {
            outStream = new DataOutputStream(httpConn.getOutputStream());
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            outStream.write(sb.toString().getBytes());
            // 发送文件数据
            if (files != null)
                /** 第二部分 **/
                for (Map.Entry<String, File> file : files.entrySet()) {
                    StringBuilder sb1 = new StringBuilder();
                    sb1.append(PREFIX);
                    sb1.append(BOUNDARY);
                    sb1.append(LINEND);
                    /**
                     * 这里重点注意： name里面的值为服务器端需要key 只有这个key 才可以得到对应的文件
                     * filename是文件的名字，包含后缀名的 比如:abc.png
                     */
                    sb1.append("Content-Disposition: form-data; name=\"" + file.getKey()
                            + "\"; filename=\"" + fileName + "\"" + LINEND);
                    sb1.append("Content-Type: " + contentType + LINEND);
                    sb1.append(LINEND);
                    outStream.write(sb1.toString().getBytes());
                    // Copies the file in 1024-byte chunks so it is never held whole in memory, and
                    // closes the stream even if a write fails.
                    InputStream is = new FileInputStream(file.getValue());
                    try {
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = is.read(buffer)) != -1) {
                            outStream.write(buffer, 0, len);
                        }
                    } finally {
                        is.close();
                    }
                    // The CRLF ends the file part before the next boundary or the closing
                    // delimiter.
                    outStream.write(LINEND.getBytes());
                }
            // 请求结束标志
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();
            outStream.write(end_data);
            outStream.flush();
            // 得到响应码
            int res = httpConn.getResponseCode();
            boolean status = res == 200;
            if (status) {
                InputStream in = httpConn.getInputStream();
                InputStreamReader isr = new InputStreamReader(in);
                BufferedReader bufferedReader = new BufferedReader(isr);
                String tempString = "";
                // readLine drops line breaks, so a multi-line body comes back joined into one
                // line.
                while ((tempString = bufferedReader.readLine()) != null) {
                    result = result + tempString;
                }
                outStream.close();
                httpConn.disconnect();
                D.loge("upload ok....");
                return result;
            }
            // Non-200 replies become text: the server message plus the code while the network is
            // up, such as "...500", or NETWORK_CONECTED when it is not.
            D.loge("upload error...." + httpConn.getResponseCode());
            if (UiUtils.isNetworkConnected(context)) {
                return "服务器开小差了，请稍后再试..." + httpConn.getResponseCode();
            }
            return NETWORK_CONECTED;
        } catch (Exception exception) {
            // Errors are classified by the lowercased exception text. A SocketTimeoutException
            // reads "java.net.sockettimeoutexception..." and contains "timeout", giving IME_OUT.
            D.loge("异常=======" + exception.toString());
            if (UiUtils.isNetworkConnected(context)) {
                if (!TextUtils.isEmpty(exception.toString()) && exception.toString().toLowerCase().contains("timeout")) {
                    return IME_OUT;
                } else if (!TextUtils.isEmpty(exception.toString()) && exception.toString().toLowerCase().contains("sslhandshakeexception")) {
                    return SSL_ERROR + "：" + exception.toString();
                }
                return "异常:" + exception.toString();
            }
            return NETWORK_CONECTED;
        } finally {
            // The finally block runs after every return above, so the stream is closed and the
            // connection disconnected on each exit.
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException ignored) {
                }
            }
            httpConn.disconnect();
        }
    }

    /**
     * Serializes the merged fields to JSON, logs them, then RSA-encrypts that JSON with PUBLIC_KEY
     * and Base64-encodes it before handing both strings to requestHttpNetWork. Encryption errors
     * propagate to the caller.
     */
    public static String requestHttpPostRSA(Protocol.ProtocolType type, Map<String, String> formMap) throws Exception {
        String pathUrl = returnPathUrl(type);
        Map<String, Object> map = commonParams(type, formMap, null);
        Gson sGson = new Gson();
        String params = sGson.toJson(map);
        D.loge("接口：" + pathUrl + "请求：" + params);
        String encryptedParams = Base64Utils.encode(RSAUtils.encryptByPublicKey(params.getBytes(), PUBLIC_KEY));
        return requestHttpNetWork(type, params, encryptedParams);
    }


    public static String requestHttpPostRSAObject(Protocol.ProtocolType type, Map<String, Object> formMap) throws Exception {
        String pathUrl = returnPathUrl(type);
        // The caller's map is passed as mapObject, so commonParams writes the common fields
        // directly into that same map.
        Map<String, Object> map = commonParams(type, null, formMap);
        Gson sGson = new Gson();
        String params = sGson.toJson(map);
        D.loge("接口：" + pathUrl + "请求：" + params);
        String encryptedParams = Base64Utils.encode(RSAUtils.encryptByPublicKey(params.getBytes(), PUBLIC_KEY));
        return requestHttpNetWork(type, params, encryptedParams);
    }

    /**
     * Returns a map of request fields. If formMap is non-empty, its converted copy replaces
     * mapObject entirely, so values in mapObject are then dropped. Caller values for mobile,
     * password, userName, employeeCode, lat, lon and lng are kept. userId, userNum, token, imei,
     * version, phoneType, phoneModel, network, appCode, orgCode, orgType, enterLat and enterLng
     * are always overwritten.
     */
    public static Map<String, Object> commonParams(Protocol.ProtocolType type, Map<String, String> formMap, Map<String, Object> mapObject) {
        Map<String, Object> mapJson = mapObject;
        // With both maps null or empty, a fresh HashMap receives only the stored fields.
        if (mapObject == null) {
            mapJson = new HashMap<>();
        }
        if (formMap != null && formMap.size() > 0) {
            mapJson = UiUtils.mapStringToMapObject(formMap);
        }
        // mobile and password are added only when a non-empty stored value exists, while userName
        // is added even when the stored value is "".
        if (!mapJson.containsKey("mobile") && !TextUtils.isEmpty(PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.MOBILE, ""))) {
            mapJson.put("mobile", PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.MOBILE, ""));
        }
        if (!mapJson.containsKey("password") && !TextUtils.isEmpty(PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.USER_PSWD, ""))) {
            mapJson.put("password", PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.USER_PSWD, ""));
        }
        if (!mapJson.containsKey("userName")) {
            mapJson.put("userName", PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.NAME, ""));
        }
        mapJson.put("userId", PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.USER_ID, ""));
        mapJson.put("userNum", PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.USER_NUM, ""));
        // Uses get() == null instead of containsKey, so a key present with a null value is also
        // filled in.
        if (mapJson.get("employeeCode") == null) {
            mapJson.put("employeeCode", PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.EMPLOYEECODE, ""));
        }
        mapJson.put("token", PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.TOKEN, ""));
        mapJson.put("imei", PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.IMEI, ""));
        mapJson.put("version", SystemInfo.currentVersion(context));
        mapJson.put("phoneType", "android");
        mapJson.put("phoneModel", SystemUtil.getSystemModel());
        // The network type is turned into a string by concatenation.
        mapJson.put("network", SystemUtil.getNetWorkTyp(context) + "");
        mapJson.put("appCode", "yrt");
        mapJson.put("orgCode", PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.ORG_CODE, ""));
        mapJson.put("orgType", PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.ORG_TYPE, ""));
        if (!mapJson.containsKey("lat")) {
            mapJson.put("lat", PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.LAT, ""));
        }
        if (!mapJson.containsKey("lon")) {
            mapJson.put("lon", PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.LON, ""));
        }
        // lng takes the stored LON value, the same source as lon.
        if (!mapJson.containsKey("lng")) {
            mapJson.put("lng", PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.LON, ""));
        }
        // enterLat and enterLng always carry the stored position, even when the caller supplied
        // its own lat and lng.
        mapJson.put("enterLat", PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.LAT, ""));
        mapJson.put("enterLng", PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.LON, ""));
        return mapJson;
    }

    /**
     * Returns the body or a message. While offline, types chosen by netWorkTimeOutSecond get ""
     * and all others get NETWORK_CONECTED. Only IOException is caught here.
     */
    private static String requestHttpNetWork(Protocol.ProtocolType type, String jsonParams, String encryptedParams) {
        if (!UiUtils.isNetworkConnected(context)) {
            if (netWorkTimeOutSecond(type)) {
                return "";
            } else {
                return NETWORK_CONECTED;
            }
        }
        httpsErrorSSL();
        try {
            String result = httpUrlConnection(type, jsonParams);
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            D.loge("异常=======" + e);
            // Types chosen by netWorkTimeOutSecond get "" on any I/O failure, before any
            // classification.
            if (netWorkTimeOutSecond(type)) {
                return "";
            }
            // Connectivity is checked again because it may have dropped during the request.
            if (UiUtils.isNetworkConnected(context)) {
                if (!TextUtils.isEmpty(e.toString()) && e.toString().toLowerCase().contains("timeout")) {
                    return IME_OUT;
                } else if (!TextUtils.isEmpty(e.toString()) && e.toString().toLowerCase().contains("sslhandshakeexception")) {
                    return SSL_ERROR + "：" + e;
                }
                return "异常:" + e;
            }
            return NETWORK_CONECTED;
        }
    }

    /**
     * Posts jsonParams as the body on the shared connection and returns the 200 body with "\n"
     * after every line, unlike the multipart method, which joins lines without a separator.
     */
    private static String httpUrlConnection(Protocol.ProtocolType type, String jsonParams) throws IOException {
        String pathUrl = returnPathUrl(type);
        URL url = new URL(pathUrl);
        // Compares type.toString() against the three strings to decide whether the earlier
        // connection is kept open.
        if (httpConn != null && !TextUtils.equals("api/klt/app/home/getHomeData", type.toString()) && !TextUtils.equals("api/klt/visit/chairman/getSaleReport", type.toString()) && !TextUtils.equals("api/klt/visit/chairman/getTeamKpiData", type.toString())) {
            httpConn.disconnect();
        }
        httpConn = (HttpURLConnection) url.openConnection();
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setUseCaches(false);
        httpConn.setRequestMethod("POST"); // 请求方式
        // The short timeout is checked first, then the long one; otherwise both timeouts are 10
        // seconds.
        if (netWorkTimeOutSecond(type)) {
            httpConn.setConnectTimeout(SECOND_TIME_OUT);// 设置连接超时
            httpConn.setReadTimeout(SECOND_TIME_OUT);// 设置读取超时
        } else if (netWorkTimeOutMinute(type)) {
            httpConn.setConnectTimeout(MINUTE_TIME_OUT);// 设置连接超时
            httpConn.setReadTimeout(MINUTE_TIME_OUT);// 设置读取超时
        } else {
            httpConn.setConnectTimeout(COMMON_TIME_OUT);// 设置连接超时
            httpConn.setReadTimeout(COMMON_TIME_OUT);// 设置读取超时
        }
        // Content-length counts UTF-8 bytes, not characters: {"a":"é"} is 9 characters but 10
        // bytes.
        byte[] paramsByte = jsonParams.getBytes(CHARSET);
        httpConn.setRequestProperty("Content-length", "" + paramsByte.length);
        httpConn.setRequestProperty("Content-Type", "application/json");
        httpConn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
        httpConn.setRequestProperty("Charset", CHARSET);
        OutputStream outStream = httpConn.getOutputStream();
        outStream.write(paramsByte);
        // The body is written and the stream closed before getResponseCode sends the request and
        // reads the status.
        outStream.close();
        int responseCode = httpConn.getResponseCode();
        // Only exactly 200 counts as success; on other codes the error body is not read.
        if (HttpURLConnection.HTTP_OK == responseCode) {
            StringBuffer sb = new StringBuffer();
            String readLine;
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), CHARSET));
            try {
                while ((readLine = responseReader.readLine()) != null) {
                    sb.append(readLine).append("\n");
                }
            } finally {
                // Closes the reader and disconnects even if reading throws.
                responseReader.close();
                httpConn.disconnect();
            }
            return sb.toString();
        }
        D.loge("异常=======" + responseCode);
        if (netWorkTimeOutSecond(type)) {
            return "";
        }
        return "服务器开小差了，请稍后再试..." + responseCode;
    }


    private static String returnPathUrl(Protocol.ProtocolType type) {
        // Only a default case exists, so every type maps to Protocol.generateUrl.
        switch (type) {
            default:
                return Protocol.generateUrl(type);
        }
    }


    /*
     * create a HttpClient instance
     */
    public synchronized static DefaultHttpClient getHttpClient() {
        // The synchronized static method holds the class lock, so the client is built once and its
        // settings are fixed at the first call.
        if (null == httpClient) {
            BasicHttpParams params = new BasicHttpParams();
            // 设置一些基本参数
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            HttpProtocolParams.setUseExpectContinue(params, true);
            HttpProtocolParams
                    .setUserAgent(
                            params,
                            "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) "
                                    + "AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
            // 超时设置
            /* 从连接池中取连接的超时时间 */
            ConnManagerParams.setTimeout(params, 10000);
            /* 连接超时 */
            HttpConnectionParams.setConnectionTimeout(params, 20000);
            /* 请求超时 */
            HttpConnectionParams.setSoTimeout(params, 20000);

            // 设置我们的HttpClient支持HTTP和HTTPS两种模式
            SchemeRegistry schReg = new SchemeRegistry();
            schReg.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            // HTTPS uses the default SSLSocketFactory, the same instance whose hostname verifier
            // httpsErrorSSL sets.
            schReg.register(new Scheme("https", SSLSocketFactory
                    .getSocketFactory(), 443));

            // 使用线程安全的连接管理来创建HttpClient
            ThreadSafeClientConnManager conMgr = new ThreadSafeClientConnManager(
                    params, schReg);
            httpClient = new DefaultHttpClient(conMgr, params);
        }
        return httpClient;
    }

    /**
     * Starts an asynchronous GET through the shared client; the handler receives the response as a
     * file.
     */
    public static void downloadFile(String strUrl,
                                    FileAsyncHttpResponseHandler fileAsyncHttpResponseHandler) {
        client.get(strUrl, fileAsyncHttpResponseHandler);
    }

    public static boolean netWorkTimeOutSecond(Protocol.ProtocolType type) {
        // Returns false in debug builds, and the default branch also returns false, so it is false
        // for every type.
        if (D.DEBUG) {
            return false;
        }
        switch (type) {
            default:
                return false;
        }
    }

    /**
     * Returns false for every type, so those requests use the 10-second timeouts.
     */
    private static boolean netWorkTimeOutMinute(Protocol.ProtocolType type) {
        switch (type) {
            default:
                return false;
        }

    }

    // 设置默认 SSLSocketFactory 的主机名校验
    private static void httpsErrorSSL() {
        // Replaces the hostname verifier on the process-wide default Apache SSLSocketFactory each
        // time it is called, which affects every client built with that factory.
        SSLSocketFactory.getSocketFactory().setHostnameVerifier(new BrowserCompatHostnameVerifier());
    }


    /**
     * Returned as results in place of a body, so callers tell failures from replies by comparing
     * strings.
     */
    public static final String NETWORK_CONECTED = "网络不可用，请稍后重试";
    public static final String SERVER_OUT = "服务器开小差了，请稍后再试...";
    public static final String IME_OUT = "请求超时，请稍后再试...";
    public static final String SSL_ERROR = "证书信息错误";

    /**
     * Base64 public key that requestHttpPostRSA and requestHttpPostRSAObject pass to
     * RSAUtils.encryptByPublicKey.
     */
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCEzk5/4Uj9iM3nRCkSPZ4h/ppPBThsvRDho6QU57ZI23fpMciGKpzehsF78FMr+j/FjUU+a7/w3tewHJTCutdvP4gRaly75aDVL5yZ53pHWfqjIm1nCW24kk8o6Z5PmyTqdhPSv0mWwvAlcMSjoTvjkLTNZ2iKdGYojMnPD5UDuwIDAQAB";
    private static final String PRIVATE_KEY = "YOUR_RSA_PRIVATE_KEY";
}
