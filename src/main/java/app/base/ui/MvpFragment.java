package app.base.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment of an MVP screen. Once its layout exists (onViewCreated) it asks the subclass for its
 * presenter and attaches itself as the presenter's view; it detaches when the layout is destroyed.
 *
 * @param <V> the view type the fragment shows to its presenter
 * @param <P> the presenter type kept in {@link #presenter}
 */
public class MvpFragment<V, P> extends Fragment {
    public P presenter;

    /**
     * Returns this screen's presenter; called from onViewCreated, so the layout already exists.
     * A screen without a presenter keeps null.
     */
    public Presenter createPresenter() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Presenter created = createPresenter();
        presenter = (P) created;
        if (created != null) {
            created.attachView(this);
        }
    }

    @Override
    public void onDestroyView() {
        if (presenter instanceof Presenter) {
            ((Presenter) presenter).detachView();
        }
        super.onDestroyView();
    }

    /** Screens that show progress override this. */
    public void showLoading() {
    }

    /** Screens that show progress override this. */
    public void hideLoading() {
    }

    /** Screens that report a failure override this. */
    public void showError() {
    }
}
