/*
 * Receives width and height updates; PlayerStateHandler registers providers that implement it.
 */
package app.player;

public interface SizeListener {
    void setSize(int width, int height);
}
