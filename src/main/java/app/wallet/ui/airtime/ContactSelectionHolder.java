/*
 * Holds a static instance slot and an empty marker interface that contact presenters implement.
 */
package app.wallet.ui.airtime;

public class ContactSelectionHolder {
    public static ContactSelectionHolder instance;

    public interface ContactSelectionListener {
    }
}
