package com.dralelix.wakanda.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.network.api.ApiService;
import app.contacts.sync.SyncContactCallback;
import app.ui.chart.UserRepository;
import app.ui.chart.model.SyncedContact;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import app.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads every phone number from the device contacts, normalises it, and posts the set to the
 * messenger contact-sync endpoint.
 */
public class ContactSyncWorker extends Worker {

    public Context context;

    public ContactSyncWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @Override
    public Result doWork() {
        final JsonArray phoneBookList = new JsonArray();

        final HashMap<String, String> contactString = new HashMap<>();

        // Without the contacts read permission this query throws. A null cursor just yields an
        // empty list.
        Cursor cursor = context.getContentResolver().
                query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                final String name = cursor.getString(cursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                final String phoneNumber = cursor.getString(cursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.NUMBER));

                if (phoneNumber.startsWith("*")) {
                    // skip service codes
                    continue;
                }
                // Keeps only digits, then strips one "00" prefix and one leading "0". For example,
                // "0044 20 7946" becomes "00442079 46" without spaces, then "44207946". "020 79"
                // becomes "2079".
                String cleanNumber = phoneNumber.replaceAll("[\\D]", "");
                if (cleanNumber.startsWith("00")) {
                    cleanNumber = cleanNumber.replaceFirst("00", "");
                }
                if (cleanNumber.startsWith("0")) {
                    String firstIndexString = "0";
                    cleanNumber = cleanNumber.replaceFirst(firstIndexString, "");
                }

                // Entries are keyed by cleaned number, so duplicate numbers collapse and the last
                // name read wins.
                contactString.put(cleanNumber, name);

            }

        }

        for (Map.Entry<String, String> entry : contactString.entrySet()) {
            final JsonObject requestParams = new JsonObject();
            requestParams.addProperty("first_name", entry.getValue());
            requestParams.addProperty("last_name", "");
            requestParams.addProperty("mobile", entry.getKey());
            phoneBookList.add(requestParams);
        }
        if(cursor != null) {
            cursor.close();
        }

        final JsonObject params = new JsonObject();
        params.add("contacts", phoneBookList);
        String contact = params.toString();

        // Nothing is sent when no numbers were collected. The request is asynchronous, so the
        // worker reports success whatever the server answers.
        if (!phoneBookList.isJsonNull() && phoneBookList.size() != 0) {
            String uniqueToken = "Bearer ".concat(new UserRepository(this.context).getAccessToken());
            NetworkUtils.getClient("https://api.messenger.example/api/")
                    .create(ApiService.class)
                    .contactSync(uniqueToken, params)
                    .enqueue(new SyncContactCallback(this));
        }

        return Result.success();
    }

    /**
     * A case-insensitive comparator on first name, usable as a method reference.
     */
    public static int compareByFirstName(SyncedContact firstContact, SyncedContact secondContact) {
        return firstContact.firstName.compareToIgnoreCase(secondContact.firstName);
    }
}
