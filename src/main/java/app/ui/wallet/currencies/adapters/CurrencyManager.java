/*
 * Lazily creates one shared instance on the first getInstance call. The nested listener interface
 * declares no methods.
 */
package app.ui.wallet.currencies.adapters;

public class CurrencyManager {

    public static CurrencyManager instance = null;

    public static CurrencyManager getInstance() {
        if (instance == null) instance = new CurrencyManager();
        return instance;
    }

    public interface CurrencyManagerListener {}
}
