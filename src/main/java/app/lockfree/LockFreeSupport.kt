package app.lockfree

/**
 * Both sides of the map are the same value, so only the type and its label matter to callers.
 */
object LockFreeSupport {
    @JvmField val conditionFalse: Any = ConditionFalse("CONDITION_FALSE")

    // Returns the node held by a wrapper, or the object itself taken as a node.
    @JvmStatic
    fun asNode(`object`: Any?): LockFreeNode {
        // A wrapper with a null node falls through to the cast, which throws ClassCastException if
        // the object is not a LockFreeNode.
        if (`object` is NodeWrapper) {
            val node = `object`.node
            if (node != null) {
                return node
            }
        }
        return `object` as LockFreeNode
    }
}
