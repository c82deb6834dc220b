package f.h.a;

import com.bumptech.glide.TransitionOptions;

/**
 * Self-typed so chained TransitionOptions calls return GenericTransitionOptions, not the base
 * type.
 */
public final class GenericTransitionOptions<TranscodeType>
        extends TransitionOptions<GenericTransitionOptions<TranscodeType>, TranscodeType> {
}
