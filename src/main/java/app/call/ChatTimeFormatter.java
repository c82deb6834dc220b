/*
 * Builds the time label for a chat list entry: a clock time for today, YESTERDAY for the day
 * before, and otherwise a day and month, or a full date when the year differs from now.
 * formatChatTime drives the work through formatClockTime and isSameDay. Formats are created on
 * first use and kept for reuse, and one Date field is overwritten on every call, so an instance
 * carries state between calls.
 */
package app.call;

import android.content.Context;
import android.text.format.DateFormat;

import com.talvotra.utils.LogMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChatTimeFormatter {
    public final Date currentDate = new Date();
    public SimpleDateFormat dayMonthFormat;
    public SimpleDateFormat fullDateFormat;
    public final DateFormatCache formatCache = new DateFormatCache();
    public SimpleDateFormat timeFormat;

    public String formatChatTime(Context context, long lastMessageTime) {
        // setTime takes milliseconds, so the argument is scaled down first: 1,700,000,000,000,000
        // becomes 1,700,000,000,000 ms.
        currentDate.setTime(lastMessageTime / 1000);
        String lastMessageTimeString;
        String lastMessageDateString;

        // Format last message time
        lastMessageTimeString = formatClockTime(context, currentDate);

        // Format last message date
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.setTime(currentDate);
        int messageYear = calendar.get(Calendar.YEAR);
        // The current year is read before the calendar moves to the message date. A match picks
        // the locale's dd-MMM pattern, for example 05-Mar in an English locale, and otherwise
        // yyyy/MM/dd is used.
        if (currentYear == messageYear) {
            if (this.dayMonthFormat == null) {
                this.dayMonthFormat = new SimpleDateFormat("dd-MMM", Locale.getDefault());
            }
            lastMessageDateString = this.dayMonthFormat.format(currentDate.getTime());
        } else {
            lastMessageDateString = getFullDateFormat().format(currentDate.getTime());
        }

        if (isSameDay(currentDate, "today")) return lastMessageTimeString;
        else if (isSameDay(currentDate, "yesterday")) return "YESTERDAY";
        else return lastMessageDateString;
    }

    public final String formatClockTime(Context context, Date date) {
        SimpleDateFormat resultFormat;
        // The pattern is picked from the device's 24-hour setting and from the current hour in
        // Calendar.HOUR, which runs 0 to 11 and is read before the calendar moves to the date.
        // Below 10 the zero-padded pattern wins, so when the hour reads 9, a 7:05 message prints
        // as 07:05 in 24-hour time.
        int format = DateFormat.is24HourFormat(context) ? 24 : 12;
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR);
        calendar.setTime(date);
        if (format == 12) {
            if (currentHour < 10) {
                if (this.formatCache.twelveHourLeading == null) {
                    this.formatCache.twelveHourLeading = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
                }
                resultFormat = this.formatCache.twelveHourLeading;
            } else {
                if (this.formatCache.twelveHour == null) {
                    this.formatCache.twelveHour = new SimpleDateFormat("h:mm aa", Locale.getDefault());
                }
                resultFormat = this.formatCache.twelveHour;
            }
        } else if (currentHour < 10) {
            if (this.formatCache.twentyFourHourLeading == null) {
                this.formatCache.twentyFourHourLeading = new SimpleDateFormat("HH:mm", Locale.getDefault());
            }
            resultFormat = this.formatCache.twentyFourHourLeading;
        } else {
            if (this.formatCache.twentyFourHour == null) {
                this.formatCache.twentyFourHour = new SimpleDateFormat("H:mm", Locale.getDefault());
            }
            resultFormat = this.formatCache.twentyFourHour;
        }
        return resultFormat.format(date.getTime());
    }

    public final boolean isSameDay(Date date, String day) {
        SimpleDateFormat selectedDateFormat = getFullDateFormat();
        Calendar calendar = Calendar.getInstance();
        if (day.equals("yesterday")) calendar.add(Calendar.DAY_OF_MONTH, -1);
        try {
            // Formatting to yyyy/MM/dd and parsing back drops the time of day, so two times on the
            // same calendar day compare equal. A parse failure is logged and counts as a different
            // day.
            Date date1 = getFullDateFormat().parse(selectedDateFormat.format(calendar.getTimeInMillis()));
            Date date2 = getFullDateFormat().parse(selectedDateFormat.format(date));
            return date1.equals(date2);
        } catch (ParseException e) {
            LogMessage.e(e);
            return false;
        }
    }

    public final SimpleDateFormat getFullDateFormat() {
        if (this.fullDateFormat == null) {
            this.fullDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        }
        return this.fullDateFormat;
    }
}
