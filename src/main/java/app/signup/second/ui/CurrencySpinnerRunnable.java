package app.signup.second.ui;

import com.dralelix.wakanda.ui.sign_up.sign_up_second.SignUpManuallyFragmentTwo;
import com.dralelix.wakanda.utils.searchablespinner.SearchableSpinner;

/**
 * When run, applies a stored index to the currency spinner and closes the loading dialog the restore opened.
 */
public class CurrencySpinnerRunnable implements Runnable {
    public final SignUpManuallyFragmentTwo fragment;
    public final int position;

    public CurrencySpinnerRunnable(SignUpManuallyFragmentTwo fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public void run() {
        SearchableSpinner searchableSpinner = fragment.currencySpinner;
        // The spinner may be null; the dialog is closed either way.
        if (searchableSpinner != null) {
            searchableSpinner.setSelectItem(position);
        }
        fragment.activity.dismissLoadingDialog();
    }
}
