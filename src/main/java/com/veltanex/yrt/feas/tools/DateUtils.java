/*
 * Date helpers built on a fresh SimpleDateFormat in Locale.CHINA for each call, plus dialogs for
 * picking an option or a date. The four public picker methods all funnel into showDatePicker,
 * which reports the chosen date as a string in the caller's pattern through TimerPickerCallBack.
 * Parsing failures are logged and become null, or 0 where a number is returned.
 */
package com.veltanex.yrt.feas.tools;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lvfq.pickerview.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化及日期、选项选择弹窗
 */
public class DateUtils {

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, used to turn a millisecond gap into days.
     */
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public interface TimerPickerCallBack {
        void onTimeSelect(String date);

        void onPickerDismiss();
    }

    public interface OnWheelViewClick {
        void onClick(View view, int position);
    }

    /**
     * A new formatter per call avoids sharing SimpleDateFormat, which keeps state while it
     * formats.
     */
    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 按格式解析，解析失败返回null
     */
    private static Date parse(String pattern, String date) {
        try {
            // Parsing is lenient by default, so an out-of-range day rolls into the next month
            // instead of failing.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            D.loge("日期解析失败：" + date);
            return null;
        }
    }

    /**
     * 当前时间 HH:mm
     */
    public static String sysTime() {
        return format("HH:mm", new Date());
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String sysDate() {
        return format("yyyy-MM-dd", new Date());
    }

    /**
     * 当前星期，如 星期一
     */
    public static String sysWeek() {
        return format("EEEE", new Date());
    }

    public static String getDateMonth(long millis) {
        return format("yyyy-MM", new Date(millis));
    }

    public static String formatDate1(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /**
     * yyyy-MM-dd 转毫秒，解析失败返回0
     */
    public static long getStringToDate(String date) {
        Date d = parse("yyyy-MM-dd", date);
        // A failed parse gives 0, which is the epoch, and callers then compute against that
        // instant.
        return d == null ? 0 : d.getTime();
    }

    /**
     * 所在月第一天 yyyy-MM-dd
     */
    public static String getfirstDate(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Only the day changes; the time of day from millis stays but is not printed.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return formatDate1(calendar.getTime());
    }

    /**
     * 所在月最后一天 yyyy-MM-dd
     */
    public static String getLastDate(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // getActualMaximum gives 28 to 31, depending on the month and leap year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return formatDate1(calendar.getTime());
    }

    /**
     * 两个 yyyy-MM-dd 日期相差的天数（date2 - date1）
     */
    public static int getDaysBetween(String date1, String date2) {
        // Rounding absorbs a 23- or 25-hour day: 82,800,000 / 86,400,000 is about 0.96, which
        // rounds to 1. Three full days apart gives 259,200,000 / 86,400,000 = 3.
        return (int) Math.round((getStringToDate(date2) - getStringToDate(date1)) / (double) DAY_MILLIS);
    }

    /**
     * 时长转 HH:mm:ss，时长不大于0时返回空串
     */
    public static String getDateMS(long duration) {
        if (duration <= 0) {
            return "";
        }
        long seconds = duration / 1000;
        // 3,725,000 ms gives 3725 s, which is 01:02:05. Hours do not wrap at 24, so 90,000,000 ms
        // gives 25:00:00, and milliseconds are dropped.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * 时长转 00时00分00秒
     */
    public static String getTimeString(long duration) {
        long seconds = duration / 1000;
        // The arithmetic is the same as getDateMS, but with no check for zero, so 0 gives
        // 00时00分00秒.
        return String.format(Locale.CHINA, "%02d时%02d分%02d秒", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * 底部单选列表，选中后关闭并回调位置
     */
    public static void alertBottomWheelOption(Activity activity, ArrayList<?> list, final OnWheelViewClick click, int selected) {
        String[] items = new String[list.size()];
        for (int i = 0; i < items.length; i++) {
            // Each item is shown through String.valueOf, so objects show their toString and null
            // shows as "null".
            items[i] = String.valueOf(list.get(i));
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(items, selected, (d, which) -> {
                    // The dialog closes before the callback, which receives the dialog's ListView
                    // and the chosen index. A selected value of -1 leaves nothing checked.
                    d.dismiss();
                    click.onClick(((AlertDialog) d).getListView(), which);
                })
                .create();
        // The window exists once create() has run, which is why create is called before show.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    public static void alertTimerPickerAnyWhereTime(Activity activity, TimePickerView.Type type, String format, String title, TimerPickerCallBack callBack) {
        // Opens at today with no upper limit.
        showDatePicker(activity, format, title, callBack, new Date(), false);
    }

    public static void alertTimerPickerAnyWhereTimeMap(Activity activity, TimePickerView.Type type, String format, String title, TimerPickerCallBack callBack) {
        showDatePicker(activity, format, title, callBack, new Date(), false);
    }

    /**
     * 只能选到今天
     */
    public static void alertTimerPickerSelectToady(Activity activity, TimePickerView.Type type, String format, String title, TimerPickerCallBack callBack) {
        showDatePicker(activity, format, title, callBack, new Date(), true);
    }

    /**
     * 以 initTime（按format解析）为初始值
     */
    public static void alertTimerYdRedPacketWhereTime(Activity activity, TimePickerView.Type type, String format, String title, TimerPickerCallBack callBack, String initTime) {
        // Empty or unparseable initTime falls back to the current date.
        Date init = TextUtils.isEmpty(initTime) ? null : parse(format, initTime);
        showDatePicker(activity, format, title, callBack, init == null ? new Date() : init, false);
    }

    /**
     * 确认时按format回调选中日期，弹窗关闭时回调onPickerDismiss
     */
    private static void showDatePicker(Activity activity, final String format, String title, final TimerPickerCallBack callBack, Date init, boolean toToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(init);
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            Calendar selected = Calendar.getInstance();
            // The month comes from DatePicker zero-based, just as Calendar expects. The time of
            // day stays at the current time but does not matter to date patterns.
            selected.set(year, month, dayOfMonth);
            callBack.onTimeSelect(format(format, selected.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (toToday) {
            // Days after today are disabled.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        // This fires on every close, whether the dialog is confirmed or cancelled.
        dialog.setOnDismissListener(d -> callBack.onPickerDismiss());
        dialog.show();
    }
}
