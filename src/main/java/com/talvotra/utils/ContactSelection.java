package com.talvotra.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.talvotra.models.LocalContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone contacts of the device for the contact sync.
 */
public class ContactSelection {

    private ContactSelection() {
    }

    /**
     * One entry per phone number: the display name, the number as digits only and its chat jid.
     * Numbers without digits are skipped. Needs the contacts read permission.
     */
    public static List<LocalContact> getDeviceContact(Context context) {
        ArrayList<LocalContact> contacts = new ArrayList<>();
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
