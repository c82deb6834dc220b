/*
 * Reports a caught throwable by printing its stack trace to standard error.
 */
package app.chat.dispatch;

public class ErrorLogger {

    public static boolean debugMode;

    public static void logError(Throwable e) {
        e.printStackTrace();
        if (debugMode && e.getMessage() != null) {
            e.getMessage();
        }
    }
}
