/*
 * View contract that adds no methods of its own to MvpView.
 */
package app.signup.first.ui;

import app.base.ui.MvpView;

public interface SignUpFirstView extends MvpView
{
}
