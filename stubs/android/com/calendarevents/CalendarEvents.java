package com.calendarevents;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

/** Stand-in for the React Native calendar-events module: the native module CalendarPackage registers. */
public class CalendarEvents implements NativeModule {
    public CalendarEvents(ReactApplicationContext reactContext) {
    }
}
