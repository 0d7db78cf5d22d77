package com.jalmelio.auxc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DateTime's formatting and parsing calls. */
@RunWith(RobolectricTestRunner.class)
public class DateTimeTest {

    /**
     * Saved when the test object is built, so that restoreZone undoes every zone change.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Moves the default time zone so that the local hour is now hour. */
    private static void atLocalHour(int hour) {
        // The UTC hour right now. The offset hour - utcHour runs from -23 to +23; for local 14 at
        // UTC 6 it is +8.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // "%+03d" gives a signed two-digit hour, for example 8 becomes "GMT+08:00".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", hour - utcHour)));
    }

    /** Seconds since the epoch of today's local hour:minute. */
    private static String todayAt(int hour, int minute) {
        Calendar at = Calendar.getInstance();
        // Seconds and milliseconds stay as they are now; dividing by 1000 drops the milliseconds.
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        return String.valueOf(at.getTimeInMillis() / 1000);
    }

    @Test
    public void durations() {
        // timeParse rounds to the nearest second: 59600 ms is 59.6 s, shown as 01:00.
        assertEquals("01:00", DateTime.timeParse(59600));
        assertEquals("01:05", DateTime.timeParse(65400));
        assertEquals("10:00", DateTime.timeParse(600000));
        assertEquals("00:01:05", DateTime.stringForTime(65000));
        // 3725000 ms is 1 h 2 min 5 s; this call shows only hours and minutes.
        assertEquals("01:02", DateTime.stringForTimeByHM("3725000"));
        // The hour field is left out when it is zero: 65000 gives "01:05", while 3725000 gives
        // "01:02:05".
        assertEquals("01:05", DateTime.stringRightForTime(65000));
        assertEquals("01:02:05", DateTime.stringRightForTime(3725000));
        // 3900000 ms is 65 min, which reads as "1h05min".
        assertEquals("1h05min", DateTime.millisToText(3900000));
        assertEquals("2min", DateTime.millisToText(120000));
        assertEquals("5s", DateTime.millisToText(5000));
        assertEquals("1:05", DateTime.millisToString(65000));
        assertEquals("1:02:05", DateTime.millisToString(3725000));
        assertEquals("-1:05", DateTime.millisToString(-65000, false));
        // This one takes seconds: 3725 s gives "01:02", and empty input gives "".
        assertEquals("01:02", DateTime.stampHourDate("3725"));
        assertEquals("", DateTime.stampHourDate(""));
    }

    @Test
    public void datesAndStamps() throws Exception {
        // A fixed +08:00 zone puts 1700000000 s on 15 November 2023.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        assertEquals("2023年11月15日", DateTime.stampToDates("1700000000"));
        // Seconds and milliseconds both give the same day.
        assertEquals("2023年11月15日", DateTime.stampToDates("1700000000000"));
        assertEquals(1700000000000L, DateTime.stampToDate("1700000000").getTime());
        assertEquals("2024-01-05", DateTime.formatDate("20240105"));
        // Text that does not parse gives "" from formatDate and null from datetiem.
        assertEquals("", DateTime.formatDate("January"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-01-05"), DateTime.datetiem("2024-01-05"));
        assertNull(DateTime.datetiem("January"));
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), DateTime.getNowTime());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), DateTime.getNowTimeBack());
        assertTrue(DateTime.showTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Per these asserts, a past time gives true, while a future time or null gives false.
        assertTrue(DateTime.isTime("2000-01-01 00:00:00"));
        assertFalse(DateTime.isTime("2999-01-01 00:00:00"));
        assertFalse(DateTime.isTime(null));
        assertEquals("abc", DateTime.replaceBlank(" a b\t\r\n\uFEFFc"));
        assertEquals("", DateTime.replaceBlank(null));

        Context context = RuntimeEnvironment.getApplication();
        SimpleDateFormat day = new SimpleDateFormat("yyyy年MM月dd日");
        Calendar date = Calendar.getInstance();
        // setDateLong gives 1 for today through 5 for four days back, and 0 for fourteen days
        // back.
        int[] kinds = {1, 2, 3, 4, 5, 0};
        for (int kind : kinds) {
            assertEquals(kind, DateTime.setDateLong(day.format(date.getTime()), context));
            // After kind 5 the date moves back ten more days, out of the counted range.
            date.add(Calendar.DAY_OF_MONTH, kind == 5 ? -10 : -1);
        }
        assertEquals(0, DateTime.setDateLong(null, context));
        assertEquals(0, DateTime.getTimeByDate(null, context));
    }

    @Test
    public void clockTimesTakeTheTwelveHourClockWithTheirMark() {
        atLocalHour(14);
        // 14 or 15 is accepted in case the hour changes between atLocalHour and this read.
        assertTrue(DateTime.getSystemTime(), DateTime.getSystemTime().matches("1[45]:\\d\\d"));
        // The 12-hour form with a "Pm" mark: 14:xx shows as 02:xx.
        assertTrue(DateTime.getSystemTimes(), DateTime.getSystemTimes().matches("0[23]:\\d\\dPm"));
        assertTrue(DateTime.stringForTimeByHM(null).matches("0[23]:\\d\\dPm"));
        assertTrue(DateTime.getSystemDateTime(), DateTime.getSystemDateTime().matches("\\d{4}-\\d{1,2}-\\d{1,2} 0[23]:\\d\\dpm"));
        atLocalHour(0);
        // Midnight shows as 12 on the 12-hour clock; 01 covers an hour change.
        assertTrue(DateTime.getSystemTimes(), DateTime.getSystemTimes().matches("(12|01):\\d\\dAm"));
        assertTrue(DateTime.getSystemDateTime().matches(".* (12|01):\\d\\dam"));
    }

    @Test
    public void timeWindowsIncludingThoseAcrossMidnight() throws Exception {
        assertTrue(DateTime.isTimeBills("09:00", "17:00", todayAt(12, 0)));
        assertFalse(DateTime.isTimeBills("09:00", "17:00", todayAt(18, 0)));
        // A window whose start is after its end wraps past midnight: 22:00 to 06:00 takes 23:00
        // and 05:00 but not 12:00.
        assertTrue(DateTime.isTimeBills("22:00", "06:00", todayAt(23, 0)));
        assertTrue(DateTime.isTimeBills("22:00", "06:00", todayAt(5, 0)));
        assertFalse(DateTime.isTimeBills("22:00", "06:00", todayAt(12, 0)));
        // An empty bound gives false.
        assertFalse(DateTime.isTimeBills("", "06:00", todayAt(5, 0)));
        // A null stamp is read as the current time.
        assertTrue(DateTime.isTimeBills("00:00", "23:59", null));

        // The two-argument form checks the current local time.
        atLocalHour(23);
        assertTrue(DateTime.isTimeBills("22:00", "06:00"));
        atLocalHour(12);
        assertFalse(DateTime.isTimeBills("22:00", "06:00"));
        assertTrue(DateTime.isTimeBills("11:00", "13:59"));
    }
}
