package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

/** Stand-in for the Mobile Ads SDK rewarded-ad load callback. */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
