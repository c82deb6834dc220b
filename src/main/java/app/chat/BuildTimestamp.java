/*
 * Fixed moment held as a Date built from epoch milliseconds.
 */
package app.chat;

import java.util.Date;

public final class BuildTimestamp {
    public static final Date BUILD_TIMESTAMP = new Date(1617558252866L);
}
