package com.google.android.gms.predictondevice;

/** Stand-in for the on-device smart reply engine (predictondevice, not served): one conversation message given to
 * the engine (text, age in milliseconds, user index), made with its builder. */
public class ReplyContextElement {
    public final String text;
    public final long ageMillis;
    public final int userIndex;

    ReplyContextElement(String text, long ageMillis, int userIndex) {
        this.text = text;
        this.ageMillis = ageMillis;
        this.userIndex = userIndex;
    }

    public static final class zza {
        private String text;
        private long ageMillis;
        private int userIndex;

        public zza zza(String text) {
            this.text = text;
            return this;
        }

        public zza zza(long ageMillis) {
            this.ageMillis = ageMillis;
            return this;
        }

        public zza zza(int userIndex) {
            this.userIndex = userIndex;
            return this;
        }

        public ReplyContextElement zza() {
            return new ReplyContextElement(text, ageMillis, userIndex);
        }
    }
}
