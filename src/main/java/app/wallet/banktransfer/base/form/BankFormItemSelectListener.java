/*
 * Records the ISO short name of the country chosen in a spinner as the form fragment's
 * nationalityIsoCode.
 */
package app.wallet.banktransfer.base.form;

import android.view.View;
import android.widget.AdapterView;

import app.location.model.LocationLabel;

import com.dralelix.wakanda.ui.home.wallet.bank_transfer.bank_data_entry.BankFormFragment;

public class BankFormItemSelectListener implements AdapterView.OnItemSelectedListener {

    public final BankFormFragment fragment;

    public BankFormItemSelectListener(BankFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {

        // Reads the spinner's selected item rather than indexing by position; the adapter must
        // hold LocationLabel objects or the cast throws ClassCastException.
        Object object = adapterView.getSelectedItem();
        LocationLabel country = (LocationLabel) object;
        this.fragment.nationalityIsoCode = country.shortName;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
