/* Stand-in for the React Native sign-in library's native module (co.apptailor.googlesignin): registered by react.signin.SignInPackage; it offers no sign-in here. */
package co.apptailor.googlesignin;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

/** The sign-in module bound to a React context. */
public class RNGoogleSigninModule implements NativeModule {
    public RNGoogleSigninModule(ReactApplicationContext reactContext) {
    }
}
