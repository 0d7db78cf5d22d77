/*
 * Static helpers that turn the current clock, Unix timestamps and millisecond durations into
 * display strings, and parse fixed-pattern date strings back into Date values, day categories or
 * time-window checks. Each method builds its own SimpleDateFormat or Formatter per call. The one
 * exception is millisToString, which writes into the class-wide builder and the two-digit
 * formatter set up in the static block. Server timestamps are read as seconds and multiplied by
 * 1000, and durations are in milliseconds. SimpleDateFormat and Calendar use the device's default
 * time zone and locale.
 */
package com.jalmelio.auxc.utils;

import android.content.Context;
import android.content.res.Resources;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 时间工具类
 */

public class DateTime {
    /**
     * Reused by millisToString on every call: it is cleared first, then filled and copied out with
     * toString, so each caller gets its own String.
     */
    private static StringBuilder sb = new StringBuilder();
    /**
     * The English locale keeps the digits ASCII, and with the "00" pattern applied below every
     * value is padded to at least two digits, so 5 becomes "05".
     */
    private static DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
    static {
        format.applyPattern("00");
    }
    //获取当前时间
    public static String showTime(){
        // Formats the current instant as a full date and 24-hour time in the default time zone.
        SimpleDateFormat formatter   =   new SimpleDateFormat    ("yyyy-MM-dd HH:mm:ss");
        Date   curDate   =   new   Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    /**
     * Compares only the time of day: the "HH:mm" strings and the current time all parse onto the
     * same epoch day. A window whose end is before its start, such as 22:00 to 06:00, crosses midnight.
     */
    public static boolean isTimeBills(String starttime,String endtime) throws ParseException {
        // Both bounds must be non-empty, or the method returns false without parsing. A bound that
        // does not parse as HH:mm throws ParseException.
        if (starttime!=null&&!starttime.equals("")&&endtime!=null&&!endtime.equals("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            long starttimelong = sdf.parse(starttime).getTime();
            long endtimelong = sdf.parse(endtime).getTime();
            Date date = new Date(System.currentTimeMillis());

           // Formatting now as "HH:mm" and parsing it back drops the date and the seconds, so now
           // lands on the same day as the bounds. At 12:30:45 it becomes the 12:30 value, and with
           // a window of 08:00 to 18:00 the first branch of the test below returns true.
           long   nowtimelong = sdf.parse(sdf.format(date)).getTime();
            LogDog.i("starttime:"+starttimelong);
            LogDog.i("endtime:"+endtimelong);
            // Both ends are inclusive: with 22:00 to 06:00, the times 22:00, 23:59 and 06:00
            // return true, while 06:01 returns false.
            if (starttimelong<=endtimelong ? nowtimelong>=starttimelong&&nowtimelong<=endtimelong
                    : nowtimelong>=starttimelong||nowtimelong<=endtimelong){
                return true;
            }
        }
        return false;
    }
    /**
     * Same window test as the two-argument form, but the instant checked is timestamp, read as
     * whole seconds since the epoch. A null or empty timestamp falls back to the current time, and
     * a non-numeric one throws NumberFormatException.
     */
    public static boolean isTimeBills(String starttime,String endtime,String timestamp) throws ParseException {
        if (starttime!=null&&!starttime.equals("")&&endtime!=null&&!endtime.equals("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            long starttimelong = sdf.parse(starttime).getTime();
            long endtimelong = sdf.parse(endtime).getTime();
            Date dates;
            if (timestamp!=null&&!timestamp.equals("")) {
                 dates=new Date(Long.parseLong(timestamp)*1000);
            }else {
                 dates=new Date(System.currentTimeMillis());
            }

            long   nowtimelong = sdf.parse(sdf.format(dates)).getTime();
            if (starttimelong<=endtimelong ? nowtimelong>=starttimelong&&nowtimelong<=endtimelong
                    : nowtimelong>=starttimelong||nowtimelong<=endtimelong){
                return true;
            }
        }
        return false;
    }
    /**
     * Returns the day of a Unix timestamp string as "yyyy年MM月dd日" in the default time zone, with
     * the digit count deciding the unit. Text that is not a number throws NumberFormatException
     * from the Long constructor.
     */
    public static String stampToDates(String s) {
        long lt = new Long(s);
        SimpleDateFormat simpleDateFormat = null;
        simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = null;
        // 13位为毫秒时间戳，否则按秒处理
        if(s.length()==13){
             date = new Date(lt);
        }else {
             // Any length other than 13, for example a 10-digit value, is taken as seconds and
             // scaled by 1000.
             date = new Date(lt * 1000);
        }
        return simpleDateFormat.format(date);
    }
    /**
     * Converts a timestamp in seconds into a Date by formatting time*1000 with the full pattern
     * and parsing that text back, which keeps whole-second precision.
     */
    public static Date stampToDate(String s) {
        LogDog.i("服务器="+s);
        Date date=null;
        SimpleDateFormat simpleDateFormat = null;
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long time = Long.parseLong(s);
        LogDog.i("time="+(time*1000));
        String d = simpleDateFormat.format(time*1000);
        try {
            date = simpleDateFormat.parse(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        LogDog.i("date="+date);
        LogDog.i("date="+date.getTime());
        return date;
    }
    /**
     * Today's date as eight digits with no separators, year first. formatDate turns this shape
     * into the dashed one that getNowTimeBack returns.
     */
    public static String getNowTime(){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
        String   date   =   sdf.format(new   java.util.Date(System.currentTimeMillis()));
        LogDog.i(date);
        return date;
    }
    public static String getNowTimeBack(){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        String   date   =   sdf.format(new   java.util.Date(System.currentTimeMillis()));
        LogDog.i(date);
        return date;
    }
    /**
     * Rewrites an eight-digit yyyyMMdd string as yyyy-MM-dd. When dt does not parse, the stack
     * trace is printed and an empty string is returned.
     */
    public static String formatDate(String dt){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd");
        String data = "";
        try {
            Date d1 = sdf.parse(dt);
            data = sdf1.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return data;
    }
    /**
     * 秒数转为 时:分
     */
    public static String stampHourDate(String time_stamp){
        // An empty string short-circuits to empty output; otherwise time is a count of seconds.
        if(time_stamp.isEmpty()){
            return "";
        }
        int time = Integer.parseInt(time_stamp);
        // For 3725 seconds, h is 1 and i is (3725-3600)/60 = 2, giving "01:02". Leftover seconds
        // are dropped and hours are not wrapped, so 90000 gives "25:00".
        int h = time/3600;
        int i = (time-h*3600)/60;

        String hour = h<10?"0"+h:h+"";
        String minut = i<10?"0"+i:i+"";

        return hour+":"+minut;
    }

    //判断当前时间是否已到达给定时间
    public static boolean isTime(String time) throws ParseException {
        // Parses time as "yyyy-MM-dd HH:mm:ss" and returns true once the clock is at or past it.
        // Null or empty input returns false, and text that does not parse throws ParseException.
        if (time!=null&&!time.equals("")) {
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long lg = sdf.parse(time).getTime();
            LogDog.i(lg);
            LogDog.i(System.currentTimeMillis());
            if (System.currentTimeMillis()>=lg) {
                return true;
            }
        }
        return false;
    }


    /**
     * Parses a yyyy-MM-dd string to midnight of that day in the default time zone. When it does
     * not parse, the stack trace is printed and null is returned.
     */
    public static Date datetiem(String p_argDate){

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");

        Date date=null;
        try{
            date = sdf.parse(p_argDate);
        }catch(ParseException pe){
            pe.printStackTrace();
        }
        return date;
    }
    /*获取系统时间*/
    public static String getSystemTime() {
        // Returns the current time as 24-hour "HH:mm" with both fields zero-padded, so 14:05 gives
        // "14:05".
        StringBuilder sb1 = new StringBuilder();
        Formatter formatter1 = new Formatter(sb1, Locale.getDefault());
        Calendar time = Calendar.getInstance();
        int time_years = time.get(Calendar.YEAR);
        int time_month = time.get(Calendar.MONTH);
        int time_day = time.get(Calendar.DAY_OF_MONTH);

        //时
        int time_hour = time.get(Calendar.HOUR_OF_DAY);
        //分
        int time_minute = time.get(Calendar.MINUTE);
        sb1.setLength(0);
        if(time_hour>=12){
            return "" + formatter1.format("%02d:%02d", time_hour,time_minute);
        }else{
            return "" + formatter1.format("%02d:%02d", time_hour,time_minute);
        }
    }
    /*获取系统时间*/
    public static String getSystemTimes() {
        // Minutes are zero-padded by %02d, and the suffix is chosen from the 24-hour value, so
        // 00:30 gives "12:30Am" and 12:00 gives "12:00Pm".
        StringBuilder sb1 = new StringBuilder();
        Formatter formatter1 = new Formatter(sb1, Locale.getDefault());
        Calendar time = Calendar.getInstance();
        int time_years = time.get(Calendar.YEAR);
        int time_month = time.get(Calendar.MONTH);
        int time_day = time.get(Calendar.DAY_OF_MONTH);

        //时
        int time_hour = time.get(Calendar.HOUR_OF_DAY);
        //分
        int time_minute = time.get(Calendar.MINUTE);
        // With the suffix the hour is on the 12-hour clock, so 14:05 becomes "02:05Pm".
        int hour12 = time_hour % 12 == 0 ? 12 : time_hour % 12;
        if(time_hour>=12){
            return "" + formatter1.format("%02d:%02d", hour12,time_minute)+"Pm";
        }else{
            return "" + formatter1.format("%02d:%02d", hour12,time_minute)+"Am";
        }
    }

    /*获取系统时间*/
    public static String getSystemDateTime() {
        // Builds "year-month-day hh:mm" plus a lowercase am or pm from the current Calendar. Only
        // hour and minute are zero-padded, so a single-digit month or day appears as one digit.
        StringBuilder sb1 = new StringBuilder();
        Formatter formatter1 = new Formatter(sb1, Locale.getDefault());
        Calendar time = Calendar.getInstance();
        int time_years = time.get(Calendar.YEAR);
        // Calendar.MONTH 从0开始
        int time_month = time.get(Calendar.MONTH) + 1;
        int time_day = time.get(Calendar.DAY_OF_MONTH);
        //时
        int time_hour = time.get(Calendar.HOUR_OF_DAY);
        //分
        int time_minute = time.get(Calendar.MINUTE);
        sb1.setLength(0);
        // Maps hours 0 and 12 to 12, and hours 13 to 23 onto 1 to 11, so 13:07 gives "01:07pm".
        int hour12 = time_hour % 12 == 0 ? 12 : time_hour % 12;
        if(time_hour>=12){
            return "" +time_years+"-"+ time_month+"-"+ time_day+" "+formatter1.format("%02d:%02d", hour12,time_minute)+"pm";
        }else{
            return ""+time_years+"-"+ time_month+"-"+ time_day+" " +formatter1.format("%02d:%02d", hour12,time_minute)+"am";
        }
    }

    /**
     * Formats a millisecond count given as text into "HH:mm" and drops the seconds: "3725000" is
     * 3725 seconds, so 1 hour and 2 minutes give "01:02". Null returns the current 12-hour time
     * from getSystemTimes, and text that is not an int throws NumberFormatException.
     */
    public static String stringForTimeByHM(String time_duration) {
        if(time_duration==null){
            return getSystemTimes();
        }
        int timeMs=Integer.valueOf(time_duration);
        StringBuilder sb1 = new StringBuilder();
        Formatter formatter1 = new Formatter(sb1, Locale.getDefault());
        //以毫秒为单位

        int minute=0;
        int sconds=0;
        int hour=0;
        int diff=timeMs;
        int totalSeconds = diff / 1000;
        sconds = totalSeconds % 60;
        minute = (totalSeconds / 60) % 60;
        hour = totalSeconds / 3600;

        sb1.setLength(0);
        if(hour>0){
            return "" + formatter1.format("%02d:%02d", hour,minute);
        }else{
            return "" + formatter1.format("%02d:%02d", hour,minute);
        }
    }


    /**
     * Always returns three zero-padded fields, with hours unbounded: 3725000 ms gives "01:02:05",
     * and 59999 ms gives "00:00:59" because the division truncates.
     */
    public static String stringForTime(int timeMs) {
        StringBuilder sb1 = new StringBuilder();
        Formatter formatter1 = new Formatter(sb1, Locale.getDefault());
        //以毫秒为单位

        int minute=0;
        int sconds=0;
        int hour=0;
        int diff=timeMs;
        int totalSeconds = diff / 1000;
        sconds = totalSeconds % 60;
        minute = (totalSeconds / 60) % 60;
        hour = totalSeconds / 3600;

        sb1.setLength(0);
        if(hour>0){
            return "" + formatter1.format("%02d:%02d:%02d", hour,minute,sconds);
        }else{
            return "" + formatter1.format("%02d:%02d:%02d", hour,minute,sconds);
        }
    }
    /**
     * Removes byte-order marks and all ASCII whitespace, so " a b\n" becomes "ab". Null gives an
     * empty string.
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str!=null) {
            Pattern p = Pattern.compile("\uFEFF|\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * 将"yyyy年MM月dd日"格式的日期转为距今天数的类别
     */
    public static int setDateLong(String time,Context context) {
        // A null string gives 0. Parsing with a ParsePosition returns null instead of throwing
        // when the text does not match, and getTimeByDate then also returns 0.
        if (time == null)
            return 0;
        int data = 0;
        data = getTimeByDate(new SimpleDateFormat("yyyy年MM月dd日").parse(time, new ParsePosition(0)),context);

        return data;
    }
    /**
     * 返回 1 今天, 2 昨天, 3~5 两到四天前, 其余为 0
     */
    public static int getTimeByDate(Date postdateTime,Context context) {
        if (postdateTime == null)
            return 0;

        Resources res =context.getResources();
        Calendar c = Calendar.getInstance();
        c.setTime(postdateTime);
        // 将String日期转为正常格式
        String date = new SimpleDateFormat("yyyy年MM月dd日").format(c.getTime());

        // 获取此刻的日期
        Calendar now = Calendar.getInstance();
        now.add(Calendar.DAY_OF_MONTH, 0);
        String nowdate = new SimpleDateFormat("yyyy年MM月dd日").format(now.getTime());

        // 获取此刻的日期减一天

        Calendar yesday = Calendar.getInstance();
        // Each earlier day comes from Calendar.add on a fresh instance, so month and year
        // boundaries roll back correctly.
        yesday.add(Calendar.DAY_OF_MONTH, -1);
        String yesdaydate = new SimpleDateFormat("yyyy年MM月dd日").format(yesday.getTime());


        Calendar yesday2 = Calendar.getInstance();
        yesday2.add(Calendar.DAY_OF_MONTH, -2);
        String yesdaydate2 = new SimpleDateFormat("yyyy年MM月dd日").format(yesday2.getTime());


        Calendar yesday3 = Calendar.getInstance();
        yesday3.add(Calendar.DAY_OF_MONTH, -3);
        String yesdaydate3 = new SimpleDateFormat("yyyy年MM月dd日").format(yesday3.getTime());

        Calendar yesday4 = Calendar.getInstance();
        yesday4.add(Calendar.DAY_OF_MONTH, -4);
        String yesdaydate4 = new SimpleDateFormat("yyyy年MM月dd日").format(yesday4.getTime());

        int data =0;
        // Days are compared as formatted calendar-day strings, not by elapsed hours, so a time
        // late yesterday matches yesdaydate even when it is under 24 hours old. A future date, or
        // one five or more days back, falls through to 0.
        if(date.equals(nowdate)){
            data = 1;
        }else if(date.equals(yesdaydate)){
            data = 2;
        }else if(date.equals(yesdaydate2)){
            data = 3;
        }else if(date.equals(yesdaydate3)){
            data = 4;
        }else if(date.equals(yesdaydate4)){
            data = 5;
        }
        return  data;
    }
    /**
     * Like stringForTime, but the hours field appears only when it is non-zero: 65000 ms gives
     * "01:05" and 3725000 ms gives "01:02:05".
     */
    public static String stringRightForTime(long timeMs)
    {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        long totalSeconds = timeMs / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%02d:%02d:%02d", hours,minutes,seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes,seconds).toString();
        }
    }
    /**
     * Text form of millisToString, such as "1h02min", "2min" or "45s".
     */
    public static String millisToText(long _millis) {
        return millisToString(_millis, true);
    }

    /**
     * Seconds are rounded, not truncated, and carried into the minutes, so 59600 ms gives "01:00".
     */
    public static String timeParse(long duration) {
        String time = "" ;
        // Minutes are not capped at 60, so 3725000 ms gives "62:05".
        long minute = duration / 60000 ;
        long seconds = duration % 60000 ;
        long second = Math.round((float)seconds/1000) ;
        if( second == 60 ){
            minute++ ;
            second = 0 ;
        }
        if( minute < 10 ){
            time += "0" ;
        }
        time += minute+":" ;
        if( second < 10 ){
            time += "0" ;
        }
        time += second ;
        return time ;
    }
    /**
     * Clock form of millisToString, such as "1:02:05" or "1:05".
     */
    public static String millisToString(long _millis) {
        return millisToString(_millis, false);
    }

    public static String millisToString(long _millis, boolean text) {
        // The sign is written first and the value is then made positive, so -65000 gives "-1:05".
        sb.setLength(0);
        if (_millis < 0) {
            _millis = -_millis;
            sb.append("-");
        }
        // For 3725000 ms this yields 5 seconds, 2 minutes and 1 hour.
        int seconds = (int) ((_millis / 1000) % 60);
        long minutes = (_millis / (1000 * 60))% 60;
        long hours = (_millis / (1000 * 60 * 60));
        // Text mode shows only the largest non-zero unit, plus padded minutes when there are
        // hours: 3725000 gives "1h02min", 125000 gives "2min" and 45000 gives "45s".
        if (text) {
            if (hours > 0)
                sb.append((int) hours).append('h').append(format.format(minutes)).append("min");
            else if (minutes > 0)
                sb.append(minutes).append("min");
            else sb.append(seconds).append("s");
        }
        else {
            // Clock mode pads minutes only when an hour field comes before them: 3725000 gives
            // "1:02:05" and 65000 gives "1:05".
            if (hours > 0) sb.append((int) hours).append(':');
            if (hours > 0)
                sb.append(format.format(minutes)).append(':').append(format.format(seconds));
            else sb.append(minutes).append(':').append(format.format(seconds));
        }
        return sb.toString();
    }


}
