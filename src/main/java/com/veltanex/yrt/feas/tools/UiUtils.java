/*
 * Static UI helpers used by the screens: toasts, relogin when a session ends, click throttling,
 * image URL joining, camera capture, bitmap decoding, dialogs built in code, BigDecimal arithmetic
 * on strings, map navigation intents, system settings and small conversions. Several dialogs
 * report through static callbacks instead of parameters, so setCallback or setHuoPanCallback must
 * be called before a button is pressed. One callback value is shared by every such dialog, so a
 * later call replaces the target for dialogs still on screen. The click guards keep static state
 * that lasts for the whole process.
 */
package com.veltanex.yrt.feas.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltanex.yrt.feas.R;
import com.veltanex.yrt.feas.activity.UserLoginActivity;
import com.veltanex.yrt.feas.listener.ChangeNumListener;
import com.veltanex.yrt.feas.tools.spinner.SpinerPopWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 界面相关的公共方法：提示、弹窗、拍照、图片、计算、地图、系统设置等
 */
public class UiUtils {

    /**
     * 拍照图片解码的最大边长
     */
    public static final int IMAGE_MAX_SIZE = 1024;
    /**
     * 防连点开关，continuousClicks后短时间内为false
     */
    public static boolean isClickEnable = true;

    /**
     * Number of milliseconds isClickEnable stays false after continuousClicks.
     */
    private static final int CLICK_DELAY = 1000;
    /**
     * Window in milliseconds within which isFastDoubleClick treats a click as a repeat.
     */
    private static final int DOUBLE_CLICK_TIME = 500;
    /**
     * Largest edge in pixels for file thumbnails decoded by getThumb.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * These package names are used both to test whether an app is installed and to pin intents to
     * that app, so no chooser appears.
     */
    private static final String GD_PACKAGE = "com.autonavi.minimap";
    private static final String BD_PACKAGE = "com.baidu.BaiduMap";
    private static final String WX_PACKAGE = "com.tencent.mm";

    /**
     * Time of the last click accepted by isFastDoubleClick. A rejected click leaves it unchanged,
     * so clicks at 0, 300 and 600 ms give false, true, false.
     */
    private static long lastClickTime;
    /**
     * 弹窗回调，弹窗显示后由调用方设置，点击时读取
     */
    private static UiUtilsTwoBtnCallback callback;
    /**
     * Only the confirm button of changePriceNum reads this.
     */
    private static HuoPanCallback huoPanCallback;

    /**
     * Shared by several dialogs. The String overload carries the text from dialogs that have an
     * input field.
     */
    public interface UiUtilsTwoBtnCallback {
        void leftClickListener();

        void rightClickListener();

        void rightClickListener(String input);
    }

    public interface OrderNoReplenishReasonCallBack {
        void sure(String reason);
    }

    public interface HuoPanCallback {
        void onResult(String changePrice, String inputNum);
    }

    public interface OrderReturnCallback {
        void onReturn(String deliveryOrNot, String typeForReturn, String reasonForReturn);
    }

    public interface TwoTextCallback {
        void onSure(String type, String reason);
    }

    public interface DevIdCallback {
        void onResult();
    }

    public static void setCallback(UiUtilsTwoBtnCallback cb) {
        callback = cb;
    }

    public static void setHuoPanCallback(HuoPanCallback cb) {
        huoPanCallback = cb;
    }

    // ---------------- 提示 ----------------

    public static void showCrouton(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showCrouton(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 接口返回失败：success/code为"3"时重新登录，其它显示message
     */
    public static void updateAndLogin(String code, String message, final Context context) {
        // Only code "3" means the session has ended. Any other code, null included, just shows the
        // message as a toast.
        if (!TextUtils.equals("3", code)) {
            showCrouton(context, message);
            return;
        }
        // The cart is cleared when the dialog appears, before the user confirms. The dialog cannot
        // be cancelled, so relogin is the only way out.
        clearCartData(context);
        new AlertDialog.Builder(context)
                .setTitle("注意")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.again_login, (dialog, which) -> {
                    // All stored settings are wiped before the login screen opens. The extra uses
                    // the class's simple name as both key and value.
                    PreferenceSettings.clearAll(context);
                    Intent intent = new Intent(context, UserLoginActivity.class);
                    intent.putExtra(UserLoginActivity.class.getSimpleName(), UserLoginActivity.class.getSimpleName());
                    context.startActivity(intent);
                    // Only an Activity context can be finished, so with any other context the
                    // current screen stays open.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                })
                .show();
    }

    // ---------------- 页面跳转 ----------------

    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    // ---------------- 防连点 ----------------

    public static void continuousClicks() {
        // Clears the flag at once and sets it back on the main thread after CLICK_DELAY. Callers
        // must check isClickEnable themselves, because nothing here blocks a click.
        isClickEnable = false;
        new Handler(Looper.getMainLooper()).postDelayed(() -> isClickEnable = true, CLICK_DELAY);
    }

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < DOUBLE_CLICK_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    // ---------------- 图片地址 ----------------

    /**
     * 服务器图片路径转完整地址，地址前缀为登录返回的ossUrl；http(s)地址原样返回
     */
    public static String picPath(Context context, String path) {
        // The prefix comes from the OSSURL setting and defaults to empty.
        return picPath(PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.OSSURL, ""), context, path);
    }

    public static String picPath(String baseUrl, Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            // no image
            return "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // The join always keeps exactly one slash. "a/" + "/b.jpg" gives "a/b.jpg", "a" + "b.jpg"
        // gives "a/b.jpg", and a slash on one side only is joined as is.
        if (baseUrl.endsWith("/") && path.startsWith("/")) {
            return baseUrl + path.substring(1);
        }
        if (baseUrl.endsWith("/") || path.startsWith("/")) {
            return baseUrl + path;
        }
        return baseUrl + "/" + path;
    }

    // ---------------- 拍照 ----------------

    public static String getTempCamPath(Context context) {
        // The timestamp in the name puts each capture in a new file under the app's private files
        // directory.
        return context.getFilesDir().getAbsolutePath() + "/tempCam" + System.currentTimeMillis() + ".jpg";
    }

    public static File getTempCamFile(Context context, String path) {
        return new File(path);
    }

    /**
     * 系统相机，照片写入file（通过FileProvider授权给相机）
     */
    public static Intent launchSystemCamera(Context context, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match a FileProvider declared as the package name plus
        // ".fileprovider". getUriForFile throws IllegalArgumentException for a file outside that
        // provider's configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These grants let the camera app write the photo into the private file through the
        // content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    public static void startCamera(Activity activity, int requestCode, String path) {
        activity.startActivityForResult(launchSystemCamera(activity, getTempCamFile(activity, path)), requestCode);
    }

    // ---------------- 图片处理 ----------------

    public static Bitmap getBitmapFromCamer(String path) {
        return getBitmapFromCamer(path, IMAGE_MAX_SIZE);
    }

    /**
     * 按2的倍数缩小解码，使宽高不超过maxSize；文件不可读时返回null
     */
    public static Bitmap getBitmapFromCamer(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles until both sides fit. A 4000x3000 photo with maxSize 1024 goes
        // 1, 2, 4 and decodes at about 1000x750. For an unreadable file the bounds stay at 0 or
        // -1, the loop never runs, and the second decode returns null.
        while (options.outWidth / sampleSize > maxSize || options.outHeight / sampleSize > maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 按目标宽高计算采样率解码
     */
    public static Bitmap compressByResolution(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Each ratio is an integer division, and the larger of the two is used, with a minimum of
        // 1. For example, 4000x3000 to 1080x720 gives max(3, 4) = 4. The decoder rounds a value
        // that is not a power of two down to one that is. A width or height of zero throws
        // ArithmeticException.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth / width, options.outHeight / height));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 保存为jpg，失败返回null
     */
    public static File saveMyBitmap(String filePath, Bitmap bitmap, int quality) {
        File file = new File(filePath);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file is returned whenever writing throws no IOException, and the result of
            // compress does not change the return value. try-with-resources closes the stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return file;
        } catch (IOException e) {
            D.loge("保存图片失败：" + e);
            return null;
        }
    }

    /**
     * 保存到应用files目录，文件名为 前缀+时间戳+后缀
     */
    public static File saveMyBitmap(String prefix, String suffix, Bitmap bitmap, int quality, Context context) {
        // The path is filesDir/prefix + millis + suffix, so the suffix supplies the extension,
        // such as ".jpg".
        return saveMyBitmap(context.getFilesDir().getAbsolutePath() + "/" + prefix + System.currentTimeMillis() + suffix, bitmap, quality);
    }

    /**
     * Runs on the caller's thread, exactly like saveMyBitmap, and starts no background work.
     */
    public static File saveMyBitmapTask(String prefix, String suffix, Bitmap bitmap, int quality, Context context) {
        return saveMyBitmap(prefix, suffix, bitmap, quality, context);
    }

    public static boolean deleteSingleFile(String path) {
        File file = new File(path);
        // Directories and missing paths give false, and no delete is attempted.
        return file.isFile() && file.delete();
    }

    /**
     * 删除本地图片（上传后的临时文件）
     */
    public static void delectpath(String path) {
        deleteSingleFile(path);
    }

    /**
     * 全屏查看单张图片，点击关闭
     */
    public static void showImgViewerSingle(Context context, View view, String url) {
        // Fullscreen theme with no title bar. The back key also closes the viewer, as with any
        // cancelable Dialog.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dialog.dismiss());
        PicassoUtils.loadImg(url, imageView);
        dialog.setContentView(imageView);
        dialog.show();
    }

    public static Bitmap getThumb(String filePath) {
        return getBitmapFromCamer(filePath, THUMB_SIZE);
    }

    public static Bitmap getThumb(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 布局绘制成Drawable（用于Html图文混排）
     */
    public static Drawable convertLayoutToBitmapDrawable(Context context, int layoutId) {
        // Inflating with a null parent drops the root's layout_* attributes. Measuring UNSPECIFIED
        // gives the view its natural size. A view that measures to zero width or height makes
        // createBitmap throw.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        // Layout must run before draw, or the view has no bounds to paint into.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    // ---------------- 弹窗 ----------------

    /**
     * 两个按钮：右按钮rightClickListener()，左按钮leftClickListener()
     */
    public static void showDialogTwoBtnCallBack(Context context, String msg, String rightText, String leftText) {
        // Both buttons call the static callback, which must already be set when the user taps. The
        // dialog passes nothing else back.
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setNegativeButton(leftText, (d, w) -> callback.leftClickListener())
                .setPositiveButton(rightText, (d, w) -> callback.rightClickListener())
                .show();
    }

    public static void showDialogTwoBtn(Activity activity, String title, String msg, String leftText, String rightText) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(leftText, (d, w) -> callback.leftClickListener())
                .setPositiveButton(rightText, (d, w) -> callback.rightClickListener())
                .show();
    }

    /**
     * 左按钮（确认）leftClickListener()，右按钮rightClickListener()；消息中的count标红
     */
    public static void showDialogCallBack(Activity activity, String leftText, String rightText, String title, String msg, String count) {
        SpannableString message = new SpannableString(msg);
        // Only the first occurrence of count is coloured. If count does not appear, the message is
        // shown plain.
        int start = msg.indexOf(count);
        if (start >= 0) {
            message.setSpan(new ForegroundColorSpan(Color.RED), start, start + count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(leftText, (d, w) -> callback.leftClickListener())
                .setPositiveButton(rightText, (d, w) -> callback.rightClickListener())
                .show();
    }

    /**
     * 取消/确定，确定时关闭并回调onOk
     */
    public static void showDialog(Activity activity, String title, String msg, final View.OnClickListener onOk) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .show();
        // The positive listener is replaced after show(), because getButton returns the button
        // only once the dialog is shown. The replacement no longer closes the dialog by itself, so
        // it dismisses explicitly.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            onOk.onClick(v);
        });
    }

    public static void showOneDialog(Activity activity, String title, String msg, View.OnClickListener listener) {
        showOneButton(activity, title, msg, listener);
    }

    public static void showDialogNew(Context context, String msg, View.OnClickListener listener) {
        showOneButton(context, null, msg, listener);
    }

    /**
     * 下单失败提示
     */
    public static void orderFaileDialog(Activity activity, String message) {
        showOneButton(activity, "提示", message, null);
    }

    /**
     * 只有确定按钮，listener可为null
     */
    private static void showOneButton(Context context, String title, String msg, final View.OnClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    /**
     * 申请退货：是否送达（1未送达 2已送达）、退货类型（1-5）、退货原因
     */
    public static void showDialogOrderReturn(Activity activity, final OrderReturnCallback returnCallback) {
        // Each group starts with its first option checked, so the values sent start at 1. For
        // example, "已送达" gives "2" and "发错货" gives "3".
        final RadioGroup deliveryGroup = radioGroup(activity, "未送达", "已送达");
        final RadioGroup typeGroup = radioGroup(activity, "不想要了", "收到商品缺失", "发错货", "商品破损", "其它原因");
        final EditText etReason = editText(activity, "", "请输入退货原因", InputType.TYPE_CLASS_TEXT);
        new AlertDialog.Builder(activity)
                .setTitle("申请退货")
                .setView(column(activity, deliveryGroup, typeGroup, etReason))
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> returnCallback.onReturn(
                        String.valueOf(checkedIndex(deliveryGroup) + 1),
                        String.valueOf(checkedIndex(typeGroup) + 1),
                        etReason.getText().toString().trim()))
                .show();
    }

    /**
     * 驳回退货申请，原因通过rightClickListener(String)返回
     */
    public static void showDialogOrderReturnAudit(Activity activity) {
        final EditText etReason = editText(activity, "", "请输入驳回原因", InputType.TYPE_CLASS_TEXT);
        // Cancel goes to leftClickListener, and confirm passes the trimmed text, which may be
        // empty.
        new AlertDialog.Builder(activity)
                .setTitle("驳回原因")
                .setView(column(activity, etReason))
                .setNegativeButton("取消", (d, w) -> callback.leftClickListener())
                .setPositiveButton("确定", (d, w) -> callback.rightClickListener(etReason.getText().toString().trim()))
                .show();
    }

    /**
     * 未续签原因：类型和原因
     */
    public static void showDialogTxwxqyy(Activity activity, String type, String reason, final TwoTextCallback textCallback) {
        // Both fields are prefilled with the earlier type and reason, and the callback receives
        // both values trimmed.
        final EditText etType = editText(activity, type, "请输入原因类型", InputType.TYPE_CLASS_TEXT);
        final EditText etReason = editText(activity, reason, "请输入未续签原因", InputType.TYPE_CLASS_TEXT);
        new AlertDialog.Builder(activity)
                .setTitle("未续签原因")
                .setView(column(activity, etType, etReason))
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> textCallback.onSure(etType.getText().toString().trim(), etReason.getText().toString().trim()))
                .show();
    }

    /**
     * 拜访跟进记录，确定时回调输入内容
     */
    public static void showXinZengBaiFangGenJinJiLuDialog(Activity activity, String text, final ChangeNumListener listener) {
        // The multi-line flag lets the record span several lines. Cancel calls onLeftClick, and
        // confirm calls onRightClick with the trimmed text.
        final EditText etRecord = editText(activity, text, "请输入跟进记录", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        new AlertDialog.Builder(activity)
                .setTitle("拜访跟进记录")
                .setView(column(activity, etRecord))
                .setNegativeButton("取消", (d, w) -> listener.onLeftClick())
                .setPositiveButton("确定", (d, w) -> listener.onRightClick(etRecord.getText().toString().trim()))
                .show();
    }

    /**
     * 选择不补货原因
     */
    public static void showDialogNoReplenishReason(Activity activity, final List<String> reasons, final OrderNoReplenishReasonCallBack reasonCallBack) {
        // which is the tapped position in the array made here, so it indexes reasons in the same
        // order. Tapping an item also closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("请选择不补货原因")
                .setItems(reasons.toArray(new String[0]), (d, which) -> reasonCallBack.sure(reasons.get(which)))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 输入数量，确定时rightClickListener(String)
     */
    public static void etNumSubmit(Context context, String num) {
        // The keyboard allows digits only, and the text is passed on as a string that may be
        // empty.
        final EditText etNum = editText(context, num, "请输入数量", InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(context)
                .setTitle("修改数量")
                .setView(column(context, etNum))
                .setNegativeButton("取消", (d, w) -> callback.leftClickListener())
                .setPositiveButton("确定", (d, w) -> callback.rightClickListener(etNum.getText().toString().trim()))
                .show();
    }

    /**
     * 输入数量，必须大于0，否则提示且不关闭
     */
    public static void etNumSubmitBiggerNumber(final Activity activity, String num, String title) {
        final EditText etNum = editText(activity, num, title, InputType.TYPE_CLASS_NUMBER);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(column(activity, etNum))
                .setNegativeButton("取消", (d, w) -> callback.leftClickListener())
                .setPositiveButton("确定", null)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String input = etNum.getText().toString().trim();
            // Empty input or a value of zero shows the toast and keeps the dialog open, because
            // the replaced listener does not dismiss. "0" and "00" are refused, and "3" is passed
            // on.
            if (TextUtils.isEmpty(input) || new BigDecimal(input).signum() <= 0) {
                showCrouton(activity, "数量必须大于0");
                return;
            }
            dialog.dismiss();
            callback.rightClickListener(input);
        });
    }

    /**
     * 货盘改价及数量，改价不能低于最低价；结果通过setHuoPanCallback返回
     */
    public static void changePriceNum(final Activity activity, final String minPrice, String nowPrice, String changePrice, String num) {
        TextView tvPrice = new TextView(activity);
        tvPrice.setText("现价：" + nowPrice + "    最低价：" + minPrice);
        // The price field allows decimals, while the quantity field takes whole numbers only.
        final EditText etPrice = editText(activity, changePrice, "请输入改价", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        final EditText etNum = editText(activity, num, "请输入数量", InputType.TYPE_CLASS_NUMBER);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("修改价格和数量")
                .setView(column(activity, tvPrice, etPrice, etNum))
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String price = etPrice.getText().toString().trim();
            try {
                // An empty price or an empty minimum skips the check, and the price is passed on
                // as typed. "9.50" against a minimum of "10" is refused. "10.00" is accepted,
                // because compareTo ignores scale.
                if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(minPrice)
                        && new BigDecimal(price).compareTo(new BigDecimal(minPrice)) < 0) {
                    showCrouton(activity, "改价不能低于最低价" + minPrice);
                    return;
                }
            } catch (NumberFormatException e) {
                // A price or minimum that BigDecimal cannot parse ends up here, and the dialog
                // stays open.
                showCrouton(activity, "请输入正确的价格");
                return;
            }
            dialog.dismiss();
            // The quantity goes through without checks and may be empty.
            huoPanCallback.onResult(price, etNum.getText().toString().trim());
        });
    }

    private static EditText editText(Context context, String text, String hint, int inputType) {
        EditText editText = new EditText(context);
        editText.setInputType(inputType);
        editText.setHint(hint);
        editText.setText(text);
        // Moves the cursor to the end of any prefilled text.
        editText.setSelection(editText.getText().length());
        return editText;
    }

    /**
     * Buttons are added in argument order, so a child's index equals its option position, and the
     * first button starts checked.
     */
    private static RadioGroup radioGroup(Context context, String... items) {
        RadioGroup group = new RadioGroup(context);
        for (String item : items) {
            RadioButton button = new RadioButton(context);
            button.setText(item);
            group.addView(button);
        }
        ((RadioButton) group.getChildAt(0)).setChecked(true);
        return group;
    }

    private static int checkedIndex(RadioGroup group) {
        // A RadioGroup gives a generated id to each child RadioButton that has none. This lets the
        // checked id be found and turned back into its option index.
        return group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
    }

    private static LinearLayout column(Context context, View... views) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 20 dp padding on the sides, 10 dp on top and none at the bottom.
        int padding = dip2px(context, 20);
        layout.setPadding(padding, padding / 2, padding, 0);
        for (View view : views) {
            layout.addView(view);
        }
        return layout;
    }

    // ---------------- 计算（BigDecimal，四舍五入保留scale位） ----------------

    public static String add(String v1, String v2, int scale) {
        // Inputs must be plain decimal strings, and null or empty input throws. The exact sum is
        // rounded HALF_UP, so add("1.005", "0", 2) gives "1.01".
        return new BigDecimal(v1).add(new BigDecimal(v2)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String sub(String v1, String v2, int scale) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String mul(String v1, String v2, int scale) {
        // The product is exact before rounding, so mul("0.335", "3", 2) is 1.005, which becomes
        // "1.01".
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String div(String v1, String v2, int scale) {
        // The scale is applied inside divide, so repeating results are allowed: div("10", "3", 2)
        // gives "3.33". A zero divisor throws ArithmeticException.
        return new BigDecimal(v1).divide(new BigDecimal(v2), scale, RoundingMode.HALF_UP).toPlainString();
    }

    // ---------------- 地图 ----------------

    /**
     * 0：高德、百度都已安装；1：只有高德；2：只有百度；3：都未安装（提示）
     */
    public static int openMaps(Context context, String lat, String lon) {
        boolean gd = isInstallByread(context, GD_PACKAGE);
        boolean bd = isInstallByread(context, BD_PACKAGE);
        if (gd && bd) {
            return 0;
        } else if (gd) {
            return 1;
        } else if (bd) {
            return 2;
        }
        showCrouton(context, "请先安装高德地图或百度地图");
        return 3;
    }

    /**
     * 高德地图导航
     */
    public static void invokingGD(Context context, String lat, String lon, String address) {
        // The address is URL-encoded, but lat and lon are inserted as given. setPackage sends the
        // intent only to that app, and startActivity throws ActivityNotFoundException when the app
        // is missing.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication="
                + context.getString(R.string.app_name) + "&poiname=" + Uri.encode(address) + "&lat=" + lat + "&lon=" + lon + "&dev=0"));
        intent.setPackage(GD_PACKAGE);
        context.startActivity(intent);
    }

    /**
     * 百度地图导航（百度坐标）
     */
    public static void invokingBD(Context context, String bdLat, String bdLon) {
        // The URI declares coord_type bd09ll, so bdLat and bdLon must already be in that
        // coordinate system.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination=latlng:"
                + bdLat + "," + bdLon + "|name:目的地&coord_type=bd09ll&mode=driving&src=" + context.getPackageName()));
        intent.setPackage(BD_PACKAGE);
        context.startActivity(intent);
    }

    /**
     * 下拉选择框，宽度同widthView，显示在anchor下方
     */
    public static void showSpinWindow(SpinerPopWindow popWindow, View widthView, View anchor, int count) {
        // The width is read at call time, so widthView must already be laid out, or the popup gets
        // width 0.
        popWindow.setWidth(widthView.getWidth());
        popWindow.showAsDropDown(anchor);
    }

    // ---------------- 系统设置 ----------------

    public static boolean checkGPSIsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider, so network location alone still gives false.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 跳转GPS设置
     */
    public static void intentGPSSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * GPS未打开时提示并跳转设置
     */
    public static void openGPSSettings(Activity activity) {
        // The toast and the jump to settings happen only when GPS is off. Nothing reports whether
        // the user then turned it on.
        if (!checkGPSIsOpen(activity)) {
            showCrouton(activity, "请打开GPS定位");
            intentGPSSettings(activity);
        }
    }

    /**
     * 应用详情设置页（开启权限）
     */
    /**
     * Recentres the map on the location last saved under LAT and LON. Nothing moves while none is
     * saved; non-empty text that is not a number throws NumberFormatException.
     */
    public static void moveToSavedLocation(Context context, AMap aMap, int zoomLevel) {
        String lat = PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.LAT, "");
        String lon = PreferenceSettings.getSettingString(context, PreferenceSettings.SettingsField.LON, "");
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            return;
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)), zoomLevel));
    }

    public static void toSelfSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI opens this app's own details page, where the user can grant permissions.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    public static void call1(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer and places no call, so no CALL_PHONE permission is
        // needed.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void downloadApk(String url, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    // ---------------- 尺寸 ----------------

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. 15 dp at density 1.5 is 22.5,
        // which becomes 23 px.
        return (int) (dp * getDesity(context) + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static float getDesity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name. An id of 0 means it was not
        // found, which gives 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // ---------------- 其它 ----------------

    /**
     * 11位大陆手机号
     */
    public static boolean isPhone(String phone) {
        // Requires exactly 11 digits, a leading 1 and a second digit from 3 to 9. A null phone
        // throws.
        return phone.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isInstallByread(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra data, since only whether the lookup throws matters here.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 分享到微信：没有微信SDK，交给微信的系统分享入口（文字），缩略图不能随文字分享
     */
    public static void sharWx(Activity activity, String path, String title, String description, Bitmap thumb) {
        // Pinned to WX_PACKAGE, so startActivity throws ActivityNotFoundException when that app is
        // not installed. title, description and path are sent as one text on separate lines.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(WX_PACKAGE);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + path);
        activity.startActivity(intent);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached. Any view in the same window
        // will do.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * text中[start, end)显示为color
     */
    public static void textSpanColor2(TextView textView, String text, int color, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        // start and end must lie within the text, or setSpan throws IndexOutOfBoundsException.
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * 清空购物车缓存
     */
    public static void clearCartData(Context context) {
        PreferenceSettings.setSettingString(context, PreferenceSettings.SettingsField.TEMP_CART_LIST, "");
    }

    /**
     * 读取设备标识保存为IMEI（权限由调用方检查）
     */
    public static void getDevId(Activity activity, DevIdCallback devIdCallback) {
        // Stores the Settings.Secure ANDROID_ID under the IMEI key, then calls back at once on the
        // same thread.
        String devId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        PreferenceSettings.setSettingString(activity, PreferenceSettings.SettingsField.IMEI, devId);
        devIdCallback.onResult();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // The same test SystemUtil uses for NETWORK_NONE, returned as a boolean.
        return info != null && info.isConnected();
    }

    public static Map<String, String> mapObjectToMapString(Map<String, Object> map) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // String.valueOf turns a null value into the text "null" and any other object into its
            // toString form.
            result.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return result;
    }

    /**
     * 值不做转换（可能不是String）
     */
    public static Map<String, Object> mapStringToMapObject(Map<String, String> map) {
        return new HashMap<String, Object>(map);
    }

    public static Map<String, String> jsonToMap(String json) {
        // The anonymous TypeToken subclass keeps the generic type at runtime. A nested object or
        // array as a value makes Gson throw JsonSyntaxException, and empty input gives null.
        return new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    public static boolean isApkInDebug(Context context) {
        try {
            // Reads FLAG_DEBUGGABLE from the installed app's flags, so the result follows the
            // build's debuggable setting.
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getClassName(Throwable e) {
        // Reports the top frame of the stack trace, where e was filled in. An empty stack trace
        // throws ArrayIndexOutOfBoundsException.
        return e.getStackTrace()[0].getClassName();
    }

    public static int getLineNumber(Throwable e) {
        return e.getStackTrace()[0].getLineNumber();
    }
}
