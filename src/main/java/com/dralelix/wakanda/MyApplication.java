/*
 * Sets up the whole process when the application is created: keeps a static reference to itself,
 * starts Firebase, installs a shared Picasso instance, seeds country and status defaults through
 * ConfigurationUtils, fills the time-offset and device-width preferences, and starts the Mobile
 * Ads SDK.
 */
package com.dralelix.wakanda;

import android.content.res.Resources;

import app.chat.MainApplication;

import com.talvotra.utils.ConfigurationUtils;
import com.talvotra.utils.SharedPreferenceManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.squareup.picasso.Picasso;

public class MyApplication extends MainApplication {
    public static String TAG4 = "MyApplication";
    //Fields
    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
        Picasso.setSingletonInstance(new Picasso.Builder(this).build());

        ConfigurationUtils.insertCountries(this);
        ConfigurationUtils.insertDefaultStatus(this);
        ConfigurationUtils.insertDefaultBusyStatus(this);
        ConfigurationUtils.setDefaultValues(this);
        // Writes "+" and 0 only while time_offset_set reads false. This block does not set that
        // flag itself.
        if(!SharedPreferenceManager.instance.getBooleanFromPreference("time_offset_set")){
            SharedPreferenceManager.instance.storeStringInPreference("time_offset","+");
            SharedPreferenceManager.instance.storeIntInPreference("time_offset_value",0);
        }

        // Keeps seventy percent of the system display width, truncated to an int, so a
        // 1080-pixel-wide screen stores 756.
        int devicewidth = (int)((Resources.getSystem().getDisplayMetrics().widthPixels)*0.70);
        SharedPreferenceManager.instance.storeIntInPreference("DEVICE_WIDTH",devicewidth);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                String tag = TAG4;
            }
        });

    }
}
