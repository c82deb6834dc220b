package app.auth.contract;

import app.base.ui.MvpView;

/**
 * Interface which defines common behaviour for Views that display
 * authentication data.
 */
public interface AuthView extends MvpView {

}
