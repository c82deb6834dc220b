package com.talvotra.utils;

import android.content.Context;
import android.text.format.DateUtils;

import app.base.StringResourceIds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChatTimeUtils {

    /**
     * This method is used to get the relative time span string from the time of occurrence .
     *
     * @param context the context of the application.
     * @param seconds the seconds of occurrence.
     * @param isLastSeenPrivacyNeeded the current boolean status of the last seen privacy being needed.
     */
    public String getLastSeenTime(Context context, long seconds,boolean isLastSeenPrivacyNeeded) {
        // -1 gives an empty string. 0 gives "Online" only when last-seen privacy is off; otherwise
        // it falls through to the relative text for now.
        if (seconds == -1) {
            return "";
        } else if (seconds == 0 && !isLastSeenPrivacyNeeded) {
            return "Online";

        } else {
            Calendar calendar = Calendar.getInstance();
            // seconds counts back from now, narrowed to int; for example 90 moves the calendar 90
            // seconds into the past.
            calendar.add(Calendar.SECOND, (int) -seconds);
            String lastSeenText = DateUtils.getRelativeTimeSpanString(context, calendar
                    .getTimeInMillis(), true).toString();
            final Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DATE, -1);
            if (lastSeenText.contains("at")) {
                String ampmtext = lastSeenText.substring(lastSeenText.length() - 2);
                lastSeenText = lastSeenText.substring(0, lastSeenText.length() - 2) + ampmtext;
            } else if (yesterday.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                    && yesterday.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
                lastSeenText = "on Yesterday";
            }
            return String.format(context.getString(StringResourceIds.status_last_seen)
                    , lastSeenText);
        }
    }
    /**
     * This method is used to get the relative time span string of the message info date.
     *
     * @param context    the chat message info activity context.
     * @param timeMillis the message info message time in microseconds.
     * @return message info message delivery time in string.
     */
    public String getMessageInfoTime(Context context, long timeMillis) {
        // Input is in microseconds, so dividing by 1000 gives the milliseconds DateUtils expects;
        // for example 5,000,000 becomes 5,000.
        return DateUtils.getRelativeDateTimeString(context, (timeMillis / 1000),
                DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, 0)
                .toString();
    }

    /**
     * Seconds as a player clock: "02:05" for 125, "1:00:05" from an hour on.
     */
    public String getFormattedTime(int seconds) {
        return seconds >= 3600
                ? String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Start of the day (local time, in milliseconds) of a message time in microseconds: two
     * messages of one day give the same value.
     */
    public long getDateInMilli(long microseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(microseconds / 1000);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The day of a message time in microseconds as the chat's date header writes it: month name,
     * two-digit day, year ("March 05, 2024").
     */
    public String getDateFromTimestamp(long microseconds) {
        return new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault()).format(new Date(microseconds / 1000));
    }
}
