/*
 * Supplies a log tag and a shared instance used by the presenter.
 */
package wallet.history;

public class WalletHistoryHelper {

    public final String TAG = WalletHistoryHelper.class.getSimpleName();
    public static WalletHistoryHelper instance;

    public interface HelperListener {
    }
}
