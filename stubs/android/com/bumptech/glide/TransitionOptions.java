package com.bumptech.glide;

/**
 * Stand-in for Glide's TransitionOptions (Glide is not served here): the self-typed base the
 * app's transition options extend. No member is called yet.
 */
public abstract class TransitionOptions<CHILD extends TransitionOptions<CHILD, TranscodeType>, TranscodeType>
        implements Cloneable {
}
