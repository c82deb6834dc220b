/*
 * Declares a presenter type for BaseView, built on WeakViewPresenter, with no behaviour of its
 * own.
 */
package app.base.mvp;

import app.base.ui.Presenter;
import app.base.ui.WeakViewPresenter;

public class BasePresenter extends WeakViewPresenter<BaseView> implements Presenter<BaseView> {
    public static BasePresenter instance;

    public BasePresenter() {
    }


}
