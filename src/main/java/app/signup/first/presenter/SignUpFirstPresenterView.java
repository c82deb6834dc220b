/*
 * View contract that adds no methods of its own to MvpView.
 */
package app.signup.first.presenter;

import app.base.ui.MvpView;

public interface SignUpFirstPresenterView extends MvpView
{
}
