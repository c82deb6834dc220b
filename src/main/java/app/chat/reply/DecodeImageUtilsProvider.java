/*
 * Makes a new DecodeImageUtils on each invoke; ChatMessageBinder wraps the shared instance in
 * kotlin.LazyKt.lazy, which invokes it on the first getValue.
 */
package app.chat.reply;

import com.talvotra.utils.DecodeImageUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DecodeImageUtilsProvider extends Lambda<DecodeImageUtils> implements Function0<DecodeImageUtils> {
    public static final DecodeImageUtilsProvider instance = new DecodeImageUtilsProvider();

    public DecodeImageUtilsProvider() {
        super(0);
    }

    @Override
    public DecodeImageUtils invoke() {
        return new DecodeImageUtils();
    }
}
