/*
 * Exposes the RNImmersiveModule native module to React Native for the given context, with no view
 * managers.
 */
package app.immersive;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.rnimmersive.RNImmersiveModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImmersivePackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(
    ReactApplicationContext reactContext) {
    // Builds a fresh list and module on each call.
    List<NativeModule> modules = new ArrayList<>();

    modules.add(new RNImmersiveModule(reactContext));

    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(
    ReactApplicationContext reactContext) {
    // Returns an empty list because no views are contributed.
    return Arrays.asList();
  }

}
