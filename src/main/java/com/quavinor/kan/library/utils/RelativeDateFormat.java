package com.quavinor.kan.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Says how long ago something happened, measured from the server's "now" (the expires of its
 * replies) rather than the device clock. Both times are UNIX seconds.
 */
public class RelativeDateFormat {

    private static final long MINUTE = 60;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * @return "刚刚" under a minute (or for a time after now), then "N分钟前", "N小时前", "昨天",
     * "N天前" up to a month, and the date ("yyyy-MM-dd") beyond that
     */
    public static String format(long serverTime, long createTime) {
        long ago = serverTime - createTime;
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            return (ago / MINUTE) + "分钟前";
        } else if (ago < DAY) {
            return (ago / HOUR) + "小时前";
        } else if (ago < 2 * DAY) {
            return "昨天";
        } else if (ago < 30 * DAY) {
            return (ago / DAY) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(createTime * 1000));
    }
}
