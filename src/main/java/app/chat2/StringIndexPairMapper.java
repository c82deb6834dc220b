/*
 * RxJava mapping function that turns each string into a pair holding the index findMessageIndex
 * gives for it and the string itself.
 */
package app.chat2;

import io.reactivex.functions.Function;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class StringIndexPairMapper<T, R> implements Function<T, R> {
    public final AttachmentPreviewFragment indexOfProvider;

    public StringIndexPairMapper(AttachmentPreviewFragment stringResolver) {
        this.indexOfProvider = stringResolver;
    }

    @Override
    public final Object apply(Object value) {
        // A null item throws here, before any lookup.
        Intrinsics.checkNotNullParameter((String) value, "it");
        return new Pair<>(Integer.valueOf(indexOfProvider.findMessageIndex((String) value)), value);
    }
}
