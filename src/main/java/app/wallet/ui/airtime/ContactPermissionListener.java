/*
 * Receives the Dexter result for the contacts permission asked for by EnterNumberFragment. A grant
 * loads the contacts through that fragment, and a denial shows a short error toast. A rationale
 * request just continues the system prompt without explaining first.
 */
package app.wallet.ui.airtime;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.wallet.airtime.EnterNumberFragment;

public class ContactPermissionListener implements PermissionListener {
    public final EnterNumberFragment fragment;

    public ContactPermissionListener(EnterNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // Reads the fragment's activity field and a string resource, so the fragment must still be
        // attached when the denial arrives.
        fragment.activity.showShortErrorToast(fragment.getString(R.string.contact_permissions_needed));
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        EnterNumberFragment.loadContacts(fragment);
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
