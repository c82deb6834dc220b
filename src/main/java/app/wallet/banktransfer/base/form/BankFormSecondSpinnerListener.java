/*
 * Copies the spinner's selected string into the form fragment's beneficiaryRelationship field on
 * each selection.
 */
package app.wallet.banktransfer.base.form;

import android.view.View;
import android.widget.AdapterView;

import com.dralelix.wakanda.ui.home.wallet.bank_transfer.bank_data_entry.BankFormFragment;

public class BankFormSecondSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final String[] items;
    public final BankFormFragment fragment;

    public BankFormSecondSpinnerListener(BankFormFragment fragment, String[] strArr) {
        this.fragment = fragment;
        this.items = strArr;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Position indexes items directly, so the array must match the spinner's adapter entry for
        // entry; a shorter array throws ArrayIndexOutOfBoundsException.
        this.fragment.beneficiaryRelationship = this.items[i];
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
