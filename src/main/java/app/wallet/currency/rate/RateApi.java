/*
 * Lazily creates one shared RateApi and declares the empty RateListener type that rate callbacks
 * accept.
 */
package app.wallet.currency.rate;

public class RateApi {

    public static RateApi instance;

    public static RateApi getInstance() {
        if (instance == null) {
            instance = new RateApi();
        }
        return instance;
    }

    public interface RateListener {
    }
}
