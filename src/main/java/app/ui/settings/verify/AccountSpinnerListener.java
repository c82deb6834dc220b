/*
 * Copies the id of the Category picked in a spinner into the verify fragment's categoryId.
 */
package app.ui.settings.verify;

import android.view.View;
import android.widget.AdapterView;

import com.dralelix.wakanda.ui.Settings.verify_account.VerifyAccountFragment;

import app.category.Category;

public class AccountSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final VerifyAccountFragment fragment;

    public AccountSpinnerListener(VerifyAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The spinner's items must be Category objects for this cast to work.
        Category category = (Category) adapterView.getSelectedItem();
        fragment.categoryId = category.id;
    }

    /**
     * Leaves categoryId at its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
