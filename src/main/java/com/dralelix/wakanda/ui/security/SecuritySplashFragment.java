/*
 * A fragment typed to AuthView and AuthPresenterImpl that adds no members of its own.
 */
package com.dralelix.wakanda.ui.security;

import app.base.ui.MvpFragment;
import app.auth.contract.AuthPresenterImpl;
import app.auth.contract.AuthView;

public class SecuritySplashFragment extends MvpFragment<AuthView, AuthPresenterImpl> {
}
