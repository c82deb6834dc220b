package app.wallet.cashpickup;

/**
 * Shared holder for the cash pickup requests, created on first use. It names the listener types
 * that the request callbacks report to; each presenter implements the one for its screen.
 */
public class CashPickupRepository {

    public static CashPickupRepository instance;

    public static CashPickupRepository getInstance() {
        if (instance == null) {
            instance = new CashPickupRepository();
        }
        return instance;
    }

    public interface CountryListener {
    }

    public interface ProviderListener {
    }

    public interface BankListener {
    }

    public interface BankDetailsListener {
    }
}
