/*
 * Turns the device's time-zone offset from UTC into a signed millisecond string.
 */
package com.talvotra.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeUtilsSDK {
    /**
     * Method get my time zone difference with utc in milliseconds, prefixed with its sign.
     */
    public static String getMyTimeZoneDifferenceWithUTCInMicrosecondsWithSign() {

        Date date = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
        // The Z pattern formats in the formatter's default time zone, not the GMT calendar's, so
        // it yields the device offset, such as +0530 or -0800.
        String result = new SimpleDateFormat("Z").format(date);
        String operator = "+";
        if (!result.contains("+")) {
            operator = "-";
        }
        // Characters 1-2 are hours and 3-4 are minutes. +0530 gives 5*60+30 = 330 minutes, which
        // is 19800000 ms and is returned as +19800000; -0800 gives -28800000. Despite the method
        // name, the unit is milliseconds.
        String hr = result.substring(1, 3);
        String minute = result.substring(3, 5);
        int totalMinutes = Integer.valueOf(hr) * 60 + Integer.valueOf(minute);
        long totalMilliSeconds = TimeUnit.MINUTES.toMillis(totalMinutes);
        LogMessage.d("TIME_OFFSET", " totalMinutes " + totalMinutes + " totalMilliSeconds " + totalMilliSeconds + " offset " + operator);
        return operator + totalMilliSeconds;
    }


}
