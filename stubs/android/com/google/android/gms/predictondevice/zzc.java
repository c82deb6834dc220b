package com.google.android.gms.predictondevice;

/** Stand-in for the on-device smart reply engine (predictondevice, not served): the request options builder. */
public class zzc {
    public zzc zzb() {
        return this;
    }
}
