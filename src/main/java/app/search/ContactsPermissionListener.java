/*
 * Handles the outcome of a Dexter single-permission request made for the search fragment. A grant
 * starts contact syncing through HomeSearchFragment.syncContacts. A denial shows a short error
 * toast on the fragment's activity with the permission-needed string.
 */
package app.search;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.search.HomeSearchFragment;

public class ContactsPermissionListener implements PermissionListener {

    public final HomeSearchFragment fragment;

    public ContactsPermissionListener(HomeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        HomeSearchFragment.syncContacts(fragment);
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        fragment.activity.showShortErrorToast(fragment.getString(R.string.contact_permissions_needed));
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // Dexter waits until the token is either continued or cancelled. Continuing here skips any
        // custom rationale and lets the request proceed.
        token.continuePermissionRequest();
    }
}
