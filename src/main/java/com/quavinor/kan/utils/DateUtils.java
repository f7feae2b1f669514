/*
 * Formats timestamps and durations into strings through one shared instance. getInstance stores
 * the given MillisType in a static field, and null keeps the current type. Passing UNIX once makes
 * every later caller's input to the methods that check it be read as seconds until another type is
 * passed. Each formatter builds a fresh SimpleDateFormat with the default locale and time zone.
 */
package com.quavinor.kan.utils;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化为字符串
 */
public class DateUtils {

    public enum MillisType {UNIX, JAVA}

    // 默认 Java 类型时间戳
    private static MillisType millisType = MillisType.JAVA;

    private long offset;

    private DateUtils() {
    }

    public static DateUtils getInstance(MillisType type) {
        if (type != null) {
            millisType = type;
        }
        return DateUtilsHolder.instance;
    }

    public long toMillis(long seconds) {
        return seconds * 1000;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    /**
     * 按指定格式格式化时间
     *
     * @param milliSeconds 时间戳
     */
    public String formatTime(long milliSeconds, String pattern) {
        // UNIX input is seconds and is scaled to milliseconds first, so 60 becomes 60000.
        if (millisType == MillisType.UNIX) {
            milliSeconds = toMillis(milliSeconds);
        }
        Date date = new Date(milliSeconds);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    public String formatDate(long milliSeconds) {
        if (millisType == MillisType.UNIX) {
            milliSeconds = toMillis(milliSeconds);
        }
        Date date = new Date(milliSeconds);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public String formatDateTime(long milliSeconds) {
        if (millisType == MillisType.UNIX) {
            milliSeconds = toMillis(milliSeconds);
        }
        Date date = new Date(milliSeconds);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return format.format(date);
    }

    public String formatHourMinute(long milliSeconds) {
        if (millisType == MillisType.UNIX) {
            milliSeconds = toMillis(milliSeconds);
        }
        Date date = new Date(milliSeconds);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    /**
     * @return int array len=6
     * 时间差共6位 00:00:00 取秒、分、时个位、十位
     */
    public int[] splitTimeDigits(long duration) {
        // Example under JAVA: 45296000 ms is 45296 s, which gives 56 s and 754 minutes, that is 34
        // minutes and 12 hours, so the array is [1,2,3,4,5,6].
        int[] time = new int[6];
        int second = 0, minute = 0, hour = 0;
        if (millisType == MillisType.UNIX) {
            duration = toMillis(duration);
        }
        // Reduced to whole seconds, dropping any leftover milliseconds.
        duration = duration / 1000;
        second = (int) (duration % 60);
        duration = duration / 60;
        minute = (int) (duration % 60);
        duration = duration / 60;
        hour = (int) (duration);
        // Hours of 100 and above keep only their last two digits, e.g. 125 becomes 25.
        if (hour >= 100) {
            hour = hour % 100;
        }
        // Each pair holds the tens digit, then the ones digit; values under 10 get a leading 0.
        if (hour < 10) {
            time[0] = 0;
            time[1] = hour;
        } else {
            time[0] = hour / 10;
            time[1] = hour % 10;
        }
        if (minute < 10) {
            time[2] = 0;
            time[3] = minute;
        } else {
            time[2] = minute / 10;
            time[3] = minute % 10;
        }
        if (second < 10) {
            time[4] = 0;
            time[5] = second;
        } else {
            time[4] = second / 10;
            time[5] = second % 10;
        }
        return time;
    }

    /**
     * A duration as HH:mm:ss, in the unit of millisType: 3725000 ms under JAVA gives 01:02:05.
     */
    public String getFormatHHmmss(long duration) {
        int[] time = splitTimeDigits(duration);
        return "" + time[0] + time[1] + ":" + time[2] + time[3] + ":" + time[4] + time[5];
    }

    /**
     * Always reads milliseconds, whatever millisType is, and drops whole hours: 3725000 gives
     * 02:05.
     */
    public String formatDuration(long duration) {
        StringBuffer timeStr = new StringBuffer();
        int second = 0, minute = 0;
        duration = duration / 1000;
        second = (int) (duration % 60);
        duration = duration / 60;
        minute = (int) (duration % 60);
        if (minute < 10) {
            timeStr.append("0");
        }
        timeStr.append(minute);
        timeStr.append(":");
        if (second < 10) {
            timeStr.append("0");
        }
        timeStr.append(second);
        return timeStr.toString().trim();
    }

    public String formatTimeRange(long startTime, long stopTime) {
        return TimeUtil.formatTime(startTime, stopTime, -1);
    }

    // 单例实现
    private static class DateUtilsHolder {
        private static DateUtils instance = new DateUtils();
    }

    /**
     * 设置时间
     *
     * @param duration time in second
     */
    public void setDurationText(TextView view, int duration) {
        // Takes seconds regardless of millisType; the hour part appears only when nonzero, so 3725
        // shows 01:02:05 and 125 shows 02:05.
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        String text = hours != 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
        view.setText(text);
    }
}
