/*
 * Turns a cursor of phone rows into a list of contacts that all carry the given name, with each
 * number stripped of dashes and whitespace. A number already held by an earlier contact is
 * dropped, and the cursor is closed once reading ends.
 */
package app.contact.media;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.talvotra.models.Contact;
import com.talvotra.utils.LogMessage;

import kotlin.text.Regex;

import java.util.ArrayList;
import java.util.List;

public final class ContactLoader {

    /**
     * Reads from the cursor's current position to its end and closes it on both the normal and the
     * failure path, so callers must not reuse it. After an exception, the contacts gathered so far
     * are still returned.
     */
    public static List<Contact> readContacts(Cursor pCur, String contactName) {
        ArrayList<Contact> contacts = new ArrayList<>();

        try {
            while (pCur.moveToNext()) {
                Contact contact = new Contact();
              String number =  pCur.getString(pCur.getColumnIndex(
                       Phone.NUMBER));
              // Normalising comes before the duplicate check, so "555-12 34" becomes "5551234".
              number = number.replace("-","");
              number = new Regex("\\s").replace(number,"");
                  // Skip numbers already contained in an earlier entry
                  if (!isNumberAvailable(contacts,number)) {
                      contact.setContactName(contactName);
                      contact.setContactNos(number);
                      contact.setSelected(1);
                      contacts.add(contact);
                  }
            }
            pCur.close();
        } catch (Exception e) {
            LogMessage.e(e);
            pCur.close();
        }
        return contacts;
    }

    /**
     * Matches by substring rather than equality: with "+15551234" listed, "5551234" counts as
     * present, but the reverse order keeps both.
     */
    private static boolean isNumberAvailable(List<Contact> contacts, String number) {
        boolean iscontactAvailable = false;
        for (Contact contact : contacts) {
            if (contact.getContactNos().contains(number)) {
                iscontactAvailable = true;
                break;
            }
        }
        return iscontactAvailable;
    }
}
