package app.base.ui;

import java.lang.ref.WeakReference;

/**
 * Presenter that holds its view weakly, so a shared (static) presenter never keeps a finished
 * screen alive. getView() returns null once the view is detached or collected.
 *
 * @param <V> the view the presenter drives
 */
public class WeakViewPresenter<V> implements Presenter<V> {
    private WeakReference<V> viewReference;

    @Override
    public void attachView(V view) {
        viewReference = new WeakReference<>(view);
    }

    @Override
    public void detachView() {
        if (viewReference != null) {
            viewReference.clear();
            viewReference = null;
        }
    }

    public V getView() {
        return viewReference == null ? null : viewReference.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }
}
