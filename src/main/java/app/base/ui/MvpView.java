package app.base.ui;

/**
 * The calls every MVP screen answers for its presenter.
 */
public interface MvpView {
    void showLoading();

    void hideLoading();

    void showError();
}
