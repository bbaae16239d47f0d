/*
 * Converts Unix timestamps to formatted date strings and back, plus a few day-arithmetic helpers.
 * Most String entry points read their input as seconds, multiply by 1000 and pass milliseconds to
 * formatTime, which uses the device's default time zone; unparsable input falls back to the
 * current time instead of failing. remainTime turns a future timestamp in seconds into a Chinese
 * countdown. getDate parses a yy-MM-dd day, shifts it and formats and re-parses it, so the result
 * is midnight of the new day.
 */
package elvevel.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimestampUtils {
    /**
     * Two-digit years are placed by SimpleDateFormat within 80 years before and 20 years after the
     * current time.
     */
    private static final SimpleDateFormat SHORT_YEAR_FORMATOR = new SimpleDateFormat("yy-MM-dd");
    private static final SimpleDateFormat CUSTOM_DAY_FORMATOR = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat CUSTOM_DAYTIME_FORMATOR = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Takes milliseconds; timestamp2Date(90) passes 90000 here.
     */
    public static String timestamp2DateStandard(long timestamp_ms) {
        return formatTime("yyyy-MM-dd", timestamp_ms);
    }

    /**
     * Input is seconds; values above Long.MAX_VALUE / 1000, about 9.2e15, wrap around when
     * multiplied.
     */
    public static String timestamp2Date(long timestamp_s) {
        return timestamp2DateStandard(timestamp_s * 1000);
    }

    /**
     * null, empty or non-numeric text such as "abc" is caught and formats today's date instead.
     */
    public static String timestamp2Date(String timestamp_s) {
        long timestamp;
        try{
            timestamp = Long.parseLong(timestamp_s) * 1000;
        }catch (Exception e){
            timestamp =System.currentTimeMillis();
        }
        return formatTime("yyyy-MM-dd", timestamp);
    }
    /**
     * Same seconds-to-milliseconds rule, shown down to the minute on a 24-hour clock.
     */
    public static String timestamp2DateTime(String timestamp_s) {
        long timestamp;
        try{
            timestamp = Long.parseLong(timestamp_s) * 1000;
        }catch (Exception e){
            timestamp =System.currentTimeMillis();
        }
        return formatTime("yyyy-MM-dd HH:mm", timestamp);
    }
    /**
     * Shows only the time of day, e.g. 3600 seconds gives 01:00 when the default zone is UTC.
     */
    public static String timestamp2DateTimes(String timestamp_s) {
        long timestamp;
        try{
            timestamp = Long.parseLong(timestamp_s) * 1000;
        }catch (Exception e){
            timestamp =System.currentTimeMillis();
        }
        return formatTime("HH:mm", timestamp);
    }
    public static String timestamp2DateWithTemplate(String timestamp_s) {
        return timestamp2DateWithTemplate(timestamp_s, "MM-dd");
    }
    /**
     * template is any SimpleDateFormat pattern; an invalid one makes formatTime throw
     * IllegalArgumentException, which nothing here catches.
     */
    public static String timestamp2DateWithTemplate(String timestamp_s,String template) {
        long timestamp;
        try{
            timestamp = Long.parseLong(timestamp_s) * 1000;
        }catch (Exception e){
            timestamp =System.currentTimeMillis();
        }
        return formatTime(template, timestamp);
    }
    /**
     * DAY返回格式 2014年04月04日
     *
     * @param timestamp_s
     * @return
     */
    public static String timestamp2DateCN(String timestamp_s) {
        long timestamp;
        try {
            timestamp = Long.parseLong(timestamp_s) * 1000;
        } catch (Exception e) {
            timestamp = System.currentTimeMillis();
        }
        return formatTime("yyyy年MM月dd日", timestamp);
    }

    /**
     * 返回格式 04月04日
     *
     * @param timestamp_s
     * @return
     */
    public static String timestamp2DateCN2(String timestamp_s) {
        long timestamp;
        try {
            timestamp = Long.parseLong(timestamp_s) * 1000;
        } catch (Exception e) {
            timestamp = System.currentTimeMillis();
        }
        return formatTime("MM月dd日", timestamp);
    }

    /**
     * Takes milliseconds and builds a new formatter on each call, so callers share no formatter
     * state.
     */
    public static String formatTime(String format, long time) {
        Date date = new Date();
        date.setTime(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }


    /**
     * Unlike the other methods, input is used as seconds without scaling, and a parse failure
     * makes the remaining time zero, which gives "0分钟".
     */
    public static String remainTime(String timestamp_s) {
        long timestamp;
        try {
            timestamp = Long.parseLong(timestamp_s);
        } catch (Exception e) {
            timestamp = System.currentTimeMillis()/1000;
        }

        String ret = "";

        long remain_s =timestamp-System.currentTimeMillis()/1000;

        if(remain_s<=0){
            return "0分钟";
        }

        long m=60;
        long h=60*m;
        long d=24*h;

        int remain_d=0;
        int remain_h=0;
        int remain_m=0;

        // For 90061 s: 90061/86400 gives 1 day, leaving 3661; 3661/3600 gives 1 hour, leaving 61;
        // 61/60 gives 1 minute. The strict > means exactly 86400 s counts as 0 days and 24 hours.
        if(remain_s>d){
            remain_d= (int) (remain_s/d);
            remain_s=remain_s-remain_d*d;
        }
        if(remain_s>h){
            remain_h= (int) (remain_s/h);
            remain_s=remain_s-remain_h*h;
        }
        if(remain_s>m){
            remain_m= (int) (remain_s/m);
        }

        StringBuilder stringBuilder=new StringBuilder();

        if(remain_d>0){
            stringBuilder.append(remain_d).append("天");
        }
        if(remain_h>0){
            stringBuilder.append(remain_h).append("小时");
        }
        // Minutes are shown only when there is no day part, so 90061 s gives "1天1小时", 3661 s gives
        // "1小时1分钟" and 30 s gives "0分钟".
        if(remain_d<=0){
            stringBuilder.append(remain_m).append("分钟");
        }

        ret=stringBuilder.toString();

        return ret;
    }
    /**
     * 当前日期
     * @return
     */
    public static String getTodayCalendar() {
        Date dt = new Date();
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        String temp_str=sdf.format(dt);
        return temp_str;
    }

    /***
     *********昨天的日期
     */
    public static String getYestoryDate(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls the month and year, so the first day of a month gives the last day of
        // the month before.
        calendar.add(Calendar.DATE, -1);
        String yestoday=dateFormat.format(calendar.getTime());
        return yestoday;
    }
    /**
     * 获取指定日期的前一日
     *
     * @param specifiedDay
     * @return
     */
    public static Date getSpecifiedDayBefore(String specifiedDay){
        // Returns midnight of the previous day, or null when specifiedDay does not parse as
        // yy-MM-dd.
        return getDate(specifiedDay, -1);
    }

    /**
     * Reads a yy-MM-dd day but returns the following day as yyyy-MM-dd, with a four-digit year.
     */
    public static String getSpecifiedDayAfter(String specifiedDay) {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        String temp_str=sdf.format(getDate(specifiedDay, 1));
        return temp_str;
    }

    private static Date getDate(String specifiedDay,int diffDays){
        Calendar c = Calendar.getInstance();
        Date date=null;
        try {
            date = SHORT_YEAR_FORMATOR.parse(specifiedDay);
            c.setTime(date);
            int day=c.get(Calendar.DATE);
            // Calendar is lenient by default, so a day outside the month's range rolls into the
            // next or previous month.
            c.set(Calendar.DATE,day+diffDays);
            date=CUSTOM_DAY_FORMATOR.parse(CUSTOM_DAY_FORMATOR.format(c.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Expects a four-digit yyyy-MM-dd day and returns null if parsing fails.
     */
    public static Date parseDayStrToDate(String specifiedDay){
        Date date = null;
        try {
            date = CUSTOM_DAY_FORMATOR.parse(specifiedDay);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String parseDateToStr(Date date){
        return CUSTOM_DAYTIME_FORMATOR.format(date);
    }
}
