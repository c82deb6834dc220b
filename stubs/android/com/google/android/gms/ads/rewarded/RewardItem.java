package com.google.android.gms.ads.rewarded;

/** Stand-in for the Mobile Ads SDK reward item (never given: no ad is shown). */
public interface RewardItem {
}
