package app.lockfree;

/**
 * Wraps the node it holds; LockFreeSupport.asNode returns that node when it is set.
 */
public final class PlayerEventCallbacks {
    public final LockFreeNode node;

    public PlayerEventCallbacks(LockFreeNode node) {
        this.node = node;
    }
}
