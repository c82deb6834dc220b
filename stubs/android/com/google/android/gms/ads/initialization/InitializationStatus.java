package com.google.android.gms.ads.initialization;

/** Stand-in for the Mobile Ads SDK initialisation status: no adapter is ever initialised. */
public interface InitializationStatus {
}
