package com.talvotra.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.talvotra.models.LocalContact;

import java.util.ArrayList;
import java.util.List;

import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

/**
 * Reads the phone contacts of the device for the contact sync.
 */
public class ContactSelection {

    private ContactSelection() {
    }

    /**
     * One entry per phone number: the display name, the number as digits (a local one with the
     * user's country code) and its chat jid.
     * Numbers without digits are skipped. Needs the contacts read permission.
     */
    public static List<LocalContact> getDeviceContact(Context context) {
        ArrayList<LocalContact> contacts = new ArrayList<>();
        // A number written the local way takes the country calling code of the user's own number
        // in place of its trunk "0", as the find-users screen sends it, so it reads as the server
        // stores numbers (code and number) and is not kept again as another, unknown number.
        String countryCode = "";
        LocationInfo user = new UserRepository(context).getUser();
        if (user != null && user.mobileNumber != null) {
            try {
                countryCode = String.valueOf(PhoneNumberUtil.createInstance(context)
                        .parse("+" + user.mobileNumber.replaceAll("\\D", ""), null).getCountryCode());
            } catch (NumberParseException e) {
                LogMessage.e(e);
            }
        }
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                String digits = number == null ? "" : number.replaceAll("\\D", "");
                if (digits.startsWith("00")) digits = digits.replaceFirst("00", "");
                if (digits.startsWith("0")) digits = countryCode + digits.substring(1);
                if (digits.isEmpty()) {
                    continue;
                }
                LocalContact contact = new LocalContact(name == null ? digits : name, digits);
                contact.setJid(Utils.getJidFromUser(digits, context));
                contacts.add(contact);
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }
}
