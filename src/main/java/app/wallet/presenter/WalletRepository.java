/*
 * Shared instance and tag used by the wallet callbacks; WalletPresenter creates the instance
 * lazily.
 */
package app.wallet.presenter;

public class WalletRepository {

    public static WalletRepository instance;
    public final String tag = WalletRepository.class.getSimpleName();

    public interface WalletRepositoryListener {
    }

}
