package com.rnimmersive;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

/** Stand-in for react-native-immersive's module, bound to the React context it is made with. */
public class RNImmersiveModule implements NativeModule {
    public final ReactApplicationContext reactContext;

    public RNImmersiveModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }
}
