/*
 * Fills a Bundle with the captured message's id and sender jid under the keys messageId and
 * roster_jid. It matches the callback ChatServiceDispatcher.dispatchRequest invokes before
 * attaching extras, and it returns Unit.
 */
package app.chat2;

import android.os.Bundle;

import app.util2.AppUtilsKt;
import com.talvotra.model.Message;

public final class MessageBundleInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final Message message;

    public MessageBundleInitializer(Message message) {
        super(1);
        this.message = message;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object value) {
        Bundle bundle = (Bundle) value;
        bundle.putString("messageId", this.message.getMid());
        bundle.putString("roster_jid", AppUtilsKt.getSenderJid(this.message));
        return kotlin.Unit.INSTANCE;
    }
}
