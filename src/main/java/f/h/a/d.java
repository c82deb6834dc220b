package f.h.a;

import com.bumptech.glide.TransitionOptions;

/**
 * Self-typed so chained TransitionOptions calls return d, not the base type.
 */
public final class d<TranscodeType> extends TransitionOptions<d<TranscodeType>,
        TranscodeType> {
}
