package app.wallet.transfer;

/**
 * Shared holder for the transfer requests (bank, mobile money), created on first use. It names the
 * handler types that the request callbacks report to; each presenter implements the one for its
 * screen.
 */
public class BankFlowContract {

    public static BankFlowContract instance;

    public static BankFlowContract getInstance() {
        if (instance == null) {
            instance = new BankFlowContract();
        }
        return instance;
    }

    public interface ProfileHandler {
    }

    public interface MessageHandler {
    }

    public interface ReceiptHandler {
    }

    public interface TransferHandler {
    }
}
