/*
 * Empty holder whose shared static instance is created lazily by
 * BankFormPresenterImpl.submitTransfer.
 */
package app.wallet.banktransfer.base.form;

public class BankFormContext {

    public static BankFormContext instance;

    public BankFormContext() {

    }

    public interface BankFormHost {}
}
