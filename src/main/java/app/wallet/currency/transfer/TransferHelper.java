/*
 * Shared instance set lazily by CurrencySelectionListener, and the empty TransferListener marker.
 */
package app.wallet.currency.transfer;

public class TransferHelper {
    public static TransferHelper instance;

    public interface TransferListener {
    }
}
