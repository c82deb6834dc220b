package app.dashboard2;

import android.os.Bundle;

import com.talvotra.model.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SendSeenBundleSetter extends Lambda<Unit> implements Function1<Bundle, Unit> {
    public final Message message;
    public final String rosterJid;

    @Override
    public Unit invoke(Bundle bundle) {
        bundle.putString("messageId", this.message.getMid());
        bundle.putString("roster_jid", this.rosterJid);
        return Unit.INSTANCE;
    }

    public SendSeenBundleSetter(Message message, String rosterJid) {
        super(1);
        this.message = message;
        this.rosterJid = rosterJid;
    }
}
