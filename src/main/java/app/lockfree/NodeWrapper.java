package app.lockfree;

/**
 * Wraps the node it holds; LockFreeSupport.asNode returns that node when it is set.
 */
public final class NodeWrapper {
    public final LockFreeNode node;

    public NodeWrapper(LockFreeNode node) {
        this.node = node;
    }
}
