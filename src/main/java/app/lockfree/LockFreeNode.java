package app.lockfree;

/**
 * A node of a lock-free list; LockFreeSupport.asNode hands it back from a wrapper or a cast.
 */
public class LockFreeNode {
}
