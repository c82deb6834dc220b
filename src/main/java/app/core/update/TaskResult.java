/*
 * Pairs a numeric status, where -1 means success, with a message.
 */
package app.core.update;

public final class TaskResult {
    public int code;
    public String message;

    public TaskResult(int i, String str) {
        this.code = i;
        this.message = str;
    }
}
