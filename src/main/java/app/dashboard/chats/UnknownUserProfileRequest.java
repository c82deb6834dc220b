package app.dashboard.chats;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fills the chat-service request that fetches the profile (vCard) of a chat user not yet known.
 */
public final class UnknownUserProfileRequest implements Function1<Bundle, Unit> {
    public final String jid;

    public UnknownUserProfileRequest(String jid) {
        this.jid = jid;
    }

    @Override
    public Unit invoke(Bundle receiver) {
        receiver.putString("roster_jid", jid);
        return Unit.INSTANCE;
    }
}
