/*
 * Records one deferred script call: its script text, the JS-call flag kept as queued, and its
 * feature arguments.
 */
package app.player;

import app.license.edition.Feature;

public final class PendingCall {
    public PendingCall(String name, boolean isJsCall, Feature... args) {
        this.name = name;
        this.args = args;
        queued = isJsCall;
    }

    public final String name;

    public final Feature[] args;

    public final boolean queued;
}
