/*
 * Makes a new DecodeImageUtils on each invoke; ReplyView.showSenderReplyView wraps the shared
 * instance in a Lazy, whose first getValue runs invoke for quoted previews.
 */
package app.chat.reply;

import com.talvotra.utils.DecodeImageUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReplyViewImageUtilsProvider extends Lambda<DecodeImageUtils> implements Function0<DecodeImageUtils> {
    public static final ReplyViewImageUtilsProvider instance = new ReplyViewImageUtilsProvider();

    public ReplyViewImageUtilsProvider() {
        super(0);
    }

    @Override
    public DecodeImageUtils invoke() {
        return new DecodeImageUtils();
    }
}
