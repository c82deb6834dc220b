/*
 * Holds a tag string, which ContactLookupCallback reads from its presenter, and the Attachable
 * marker interface.
 */
package app.wallet.paycontacts;

public class ContactPayHolder {
    public interface Attachable {}
    public static ContactPayHolder instance;

    public final String tag = ContactPayHolder.class.getSimpleName();

}
