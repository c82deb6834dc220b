/*
 * Handle with two operations: request a count of items, or cancel.
 */
package app.stream;

public interface Subscription {
    void cancel();

    void request(long count);
}
