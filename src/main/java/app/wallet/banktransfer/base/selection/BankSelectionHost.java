/*
 * Holds a shared static instance, a class-name TAG and the selection listener interface.
 */
package app.wallet.banktransfer.base.selection;

public class BankSelectionHost {

    public static BankSelectionHost instance;
    public interface BankSelectionListener {

    }

    public final String TAG = BankSelectionHost.class.getSimpleName();

    public BankSelectionHost() {

    }
}
