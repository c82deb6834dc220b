/*
 * Declares a fragment that is both the MVP fragment and the view for the first sign-up presenter,
 * and adds nothing else.
 */
package com.dralelix.wakanda.ui.sign_up.sign_up_main;

import app.base.ui.MvpFragment;
import app.signup.first.presenter.SignUpFirstPresenter;
import app.signup.first.presenter.SignUpFirstPresenterView;

public class SignUpMainFragment extends MvpFragment<SignUpFirstPresenterView, SignUpFirstPresenter> implements SignUpFirstPresenterView {
}
