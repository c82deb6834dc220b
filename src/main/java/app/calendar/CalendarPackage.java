/*
 * Exposes the CalendarEvents native module to React Native, bound to the given React context, and
 * supplies no view managers.
 */
package app.calendar;

import com.calendarevents.CalendarEvents;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CalendarPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(
            ReactApplicationContext reactContext) {
        // Builds a new list on each call, holding one module instance per context.
        List<NativeModule> modules = new ArrayList<>();

        modules.add(new CalendarEvents(reactContext));

        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Returns an empty list because this package adds no native UI components.
        return Collections.emptyList();
    }
}
