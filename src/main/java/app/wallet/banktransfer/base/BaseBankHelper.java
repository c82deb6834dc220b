/*
 * Holds a log tag taken from the class's simple name, plus the empty host interface that
 * BaseBankCallback casts to its presenter.
 */
package app.wallet.banktransfer.base;

public class BaseBankHelper {
    public static BaseBankHelper instance;
    public final String tag = BaseBankHelper.class.getSimpleName();

    public interface BaseBankHost {

    }
}
