/*
 * Holds script calls deferred by a ScriptRunner in a list, plus one pending-call slot.
 */
package app.player;

import java.util.ArrayList;
import java.util.List;

public final class CallQueue {

    public final List<PendingCall> items = new ArrayList<>();

    public final ScriptRunner runner;

    public PendingCall pending;

    public CallQueue(ScriptRunner runner) {
        this.runner = runner;
    }

}
