package com.google.android.gms.predictondevice;

/** Stand-in for the on-device smart reply engine (predictondevice, not served): one suggested reply and its confidence. */
public class SmartReply {
    private final String text;
    private final float confidence;

    public SmartReply(String text, float confidence) {
        this.text = text;
        this.confidence = confidence;
    }

    public String zze() {
        return text;
    }

    public float zzf() {
        return confidence;
    }
}
