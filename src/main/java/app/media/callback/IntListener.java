/*
 * Single-method callback that receives one int, passed as its index.
 */
package app.media.callback;

@FunctionalInterface
public interface IntListener {
    void accept(int index);
}
