/*
 * Registers sign-in native code with React Native, which calls both factory methods with the
 * application context. The result is one RNGoogleSigninModule and one button view manager.
 */
package react.signin;

import co.apptailor.googlesignin.RNGoogleSigninButtonViewManager;
import co.apptailor.googlesignin.RNGoogleSigninModule;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SignInPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        final ArrayList<NativeModule> modules = new ArrayList<>();
        // The module receives the context.
        modules.add(new RNGoogleSigninModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The view manager is built without the context.
        return Arrays.<ViewManager>asList(
                new RNGoogleSigninButtonViewManager()
        );
    }
}
