/*
 * Reacts to the result of the read-contacts permission request. When granted, it reads every phone
 * entry, keys each by its digits-only number and builds a JSON body of contacts. If the view is
 * attached, the network is up and a token is stored, it sends that body to the contact sync
 * endpoint with a ContactsCallback; otherwise it reports through the presenter. With no contacts
 * it switches the fragment to its empty state, and a denial shows a snackbar.
 */
package app.chat.contacts;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.chat.chat_contacts.ChatContactFragment;

import app.contact.api.ContactApiResponse;
import app.helpers.DaoFactory;
import app.network.api2.ChannelApi;
import app.util.NetworkUtils;
import retrofit2.Call;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Interface class to handle different permission states when requesting
 * permission to read contacts from the phone.
 */
public class ContactPermissionListener implements  PermissionListener {

    /**
     * Supplies the root view's context, the presenter and the views that the empty state toggles.
     */
    public final ChatContactFragment fragment;

    public ContactPermissionListener(ChatContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {

        fragment.homeActivity.showSnackbar(fragment.
                        getString(R.string.contact_permissions_needed));

    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {

        JsonArray contactArray = new JsonArray();
        Map<String, String> contacts = new HashMap<>();

        // get the phone contact to search
        Cursor cursor = fragment.rootView.getContext().getContentResolver().
                query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null, null, null, null);

        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.
                    getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phone = cursor.getString(cursor.
                    getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            // Stripping non-digits makes formatting variants share one key, so "+1 (555) 010-2000"
            // and "15550102000" collapse into one entry, and the last name read for that number
            // wins.
            contacts.put(phone.replaceAll("[\\D]", ""), name);

        }

        // HashMap order is unspecified, so the contacts in the request need not follow the phone's
        // order.
        for (Map.Entry<String, String> entry : contacts.entrySet()) {

            String number = (entry.getKey());
            String firstName = (entry.getValue());

            JsonObject item = new JsonObject();

            DaoFactory.addProperties(item, firstName, "first_name", "", "last_name");
            // The mobile value is the digits-only key, not the number as it is stored on the
            // phone.
            item.addProperty("mobile", number);

            contactArray.add(item);

        }

        // Every row has already been copied into the map, so the cursor is no longer needed.
        cursor.close();

        JsonObject finalRequest = new JsonObject();
        finalRequest.add("contacts", contactArray);
        finalRequest.toString();

        // Makes sure that the retrieved contacts is notNull before submitting to server
        if (!contactArray.isJsonNull() && contactArray.size() != 0) {

            // The fragment's presenter must be a ContactsPresenter.
            ContactsPresenter presenter = (ContactsPresenter) fragment.presenter;

            // Checking that the View or Fragment is Open and Binded with Presenter
            if (presenter.isViewAttached()) {

                // Checking Network Status
                if (NetworkUtils.isNetworkAvailable(presenter.context)) {

                    // Set token value
                    presenter.token = presenter.prefs.getAccessToken();

                    // Loading is shown before the token check, so the empty-token branch relies on
                    // onLoadFailed to hide it again.
                    Objects.requireNonNull(presenter.getView())
                            .showLoading();

                    if (!presenter.token.isEmpty()) {

                        // Prefixes the stored token with "Bearer " for the sync call.
                        String bearerToken = "Bearer ".concat(presenter.token);

                        Call<ContactApiResponse> call = ChannelApi.getInstance().service.syncContacts(bearerToken, finalRequest);

                        // The holder is created once, on first need, and reused for later syncs.
                        if (ContactsHolder.instance == null) {
                            ContactsHolder.instance = new ContactsHolder();
                        }

                        call.enqueue(new ContactsCallback(ContactsHolder.instance, presenter));
                    } else {
                        // An empty token hides loading and shows the network error, the same
                        // result as a failed request.
                        presenter.onLoadFailed();
                    }

                } else {

                    Objects.requireNonNull(presenter.getView()).showNetworkError();

                }
            }

        } else {// the contacts list is empty

            // Empty state: hides the list and shows the no-contacts text and the sync button.
            fragment.contactRecycler.setVisibility(View.GONE);
            fragment.txtNoContacts.setVisibility(View.VISIBLE);
            fragment.btSyncContacts.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {

        // Goes straight on to the system request without showing a rationale.
        token.continuePermissionRequest();
    }

}
