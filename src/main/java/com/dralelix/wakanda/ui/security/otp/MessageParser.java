package com.dralelix.wakanda.ui.security.otp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the OTP out of a retrieved SMS. */
public final class MessageParser {

    private static final Pattern OTP_PATTERN = Pattern.compile("\\b(\\d{4,6})\\b");

    private MessageParser() {
    }

    /**
     * The first run of 4 to 6 digits in the message, as written (a leading zero stays), or "0"
     * when there is none.
     */
    public static String retrieveOTP(String message) {
        if (message == null) return "0";
        Matcher matcher = OTP_PATTERN.matcher(message);
        return matcher.find() ? matcher.group(1) : "0";
    }
}
