/*
 * Keeps a static slot for one shared instance, which ContactPermissionListener creates on first
 * use, plus a marker interface.
 */
package app.chat.contacts;

public class ContactsHolder {

    public static ContactsHolder instance;
    public final String TAG = ContactsHolder.class.getSimpleName();

    public ContactsHolder() {

    }

    public interface Callback {

    }

}
