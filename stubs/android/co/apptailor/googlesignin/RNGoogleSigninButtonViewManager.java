/* Stand-in for the React Native sign-in library's button view manager (co.apptailor.googlesignin): registered by react.signin.SignInPackage. */
package co.apptailor.googlesignin;

import com.facebook.react.uimanager.ViewManager;

/** The sign-in button view type. */
public class RNGoogleSigninButtonViewManager extends ViewManager {
}
