/*
 * Holds the four clock-time formats that ChatTimeFormatter creates on first use and reuses.
 */
package app.call;

import java.text.SimpleDateFormat;

public class DateFormatCache {
    public SimpleDateFormat twelveHour;
    public SimpleDateFormat twelveHourLeading;
    public SimpleDateFormat twentyFourHour;
    public SimpleDateFormat twentyFourHourLeading;
}
