/*
 * Empty MVP fragment typed to the sign-in view and presenter; PermissionFragment_ViewBinding binds
 * its click targets.
 */
package com.dralelix.wakanda.ui.login;

import app.login.signin.SigninPresenterImpl;
import app.login.signin.SigninView;
import app.base.ui.MvpFragment;

public class PermissionFragment extends MvpFragment<SigninView, SigninPresenterImpl> {
}
