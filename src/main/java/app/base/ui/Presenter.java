package app.base.ui;

/**
 * A presenter of the MVP screens: the screen attaches itself as the view once its layout exists
 * and detaches when the layout goes away.
 *
 * @param <V> the view the presenter drives
 */
public interface Presenter<V> {
    void attachView(V view);

    void detachView();
}
