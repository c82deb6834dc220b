package com.google.android.gms.predictondevice;

/** Stand-in for the on-device smart reply engine (predictondevice, not served): the engine's answer: status (0 ok, 1 sensitive, 2 no good answer, 3 engine error) and replies. */
public class SmartReplyResult {
    private final int status;
    private final SmartReply[] replies;

    public SmartReplyResult(int status, SmartReply[] replies) {
        this.status = status;
        this.replies = replies;
    }

    public int getStatus() {
        return status;
    }

    public SmartReply[] zzg() {
        return replies;
    }
}
