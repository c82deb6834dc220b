/*
 * Reads every phone number from the device contacts once the contacts permission is granted,
 * reduces each to digits, and uploads the result as a JSON "contacts" array. The cursor rows are
 * first collapsed into a map keyed by the normalised number, and that map is then turned into JSON
 * objects. The loading dialog is stored on the shared ActivityHelper before the Retrofit call is
 * enqueued, so ContactUploadCallback can dismiss it and show errors. A denied permission only
 * shows a toast, and the system request continues without any rationale being shown.
 */
package app.contacts.sync;

import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.dralelix.wakanda.R;

import app.call.LoadingDialog;
import app.network.api.ApiService;
import app.util.NetworkUtils;
import app.ui.chart.UserRepository;
import app.helpers.DaoFactory;

import java.util.HashMap;
import java.util.Map;

public class ContactPermissionListener implements PermissionListener {

    public final ActivityHelper helper;

    public ContactPermissionListener(ActivityHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        JsonArray contactsArray = new JsonArray();
        Map<String, String> map = new HashMap<>();

        Cursor cursor = helper.activity.getContentResolver()
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String displayName = cursor.getString(
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                );

                String number = cursor.getString(
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                );

                // Checked on the raw string before digits are kept, so an entry like "*100#" is
                // skipped rather than kept as "100".
                if (number.startsWith("*")) {
                    continue;
                }

                // Keep only digits, then strip a leading "00" and a leading "0"
                number = number.replaceAll("[\\D]", "");
                // Example: "0044 20 7946" becomes "0044207946" and then "44207946"; "000 123"
                // passes both steps, "000123" to "0123" to "123". replaceFirst removes the leading
                // match, because startsWith has just held.
                if (number.startsWith("00")) {
                    number = number.replaceFirst("00", "");
                }
                if (number.startsWith("0")) {
                    number = number.replaceFirst("0", "");
                }

                // A number shared by several contacts keeps the name from the last row read, since
                // put replaces the earlier value.
                map.put(number, displayName);
            }
        }

        // Each entry becomes one JSON object whose name fields are filled by DaoFactory.addProperties
        // and whose "mobile" is the normalised number.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // HashMap iteration order is unspecified, so the uploaded array does not follow the
            // contact list order.
            String key = entry.getKey();
            String value = entry.getValue();

            JsonObject contact = new JsonObject();
            DaoFactory.addProperties(contact, value, "first_name", "", "last_name");
            contact.addProperty("mobile", key);
            contactsArray.add(contact);
        }

        if (cursor != null) {
            cursor.close();
        }

        JsonObject params = new JsonObject();
        params.add("contacts", contactsArray);
        params.toString();

        // When no number was collected, nothing is sent and no dialog is shown.
        if (!contactsArray.isJsonPrimitive() && contactsArray.size() != 0) {
            // Stored on the helper so ContactUploadCallback can dismiss it when the call ends.
            helper.dialog = LoadingDialog.getInstance();
            helper.dialog.show(helper.activity);

            String accessToken = "Bearer ".concat(new UserRepository(helper.activity).getAccessToken());
            NetworkUtils.getClient("https://api.chatapp.example/api/").create(ApiService.class)
                    .uploadContacts(accessToken, params).enqueue(new ContactUploadCallback(helper));
        }
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        Activity activity = helper.activity;
        Toast.makeText(activity, activity.getString(R.string.contact_permissions_needed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
        permissionToken.continuePermissionRequest();
    }
}
