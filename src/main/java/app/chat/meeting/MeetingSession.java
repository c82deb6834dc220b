package app.chat.meeting;

import java.security.SecureRandom;

/** The meeting the user created last (its id) and the room-id letters. */
public final class MeetingSession {
    public static String meetingId;
    private static final SecureRandom RANDOM = new SecureRandom();

    private MeetingSession() {
    }

    /** Length random upper-case letters (A-Z). */
    public static String randomChars(int length) {
        StringBuilder builder = new StringBuilder(Math.max(length, 0));
        for (int i = 0; i < length; i++) {
            builder.append((char) ('A' + RANDOM.nextInt(26)));
        }
        return builder.toString();
    }
}
