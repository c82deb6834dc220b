/*
 * Holds a static instance slot and an empty marker interface that country presenters implement.
 */
package app.wallet.ui.airtime.country;

public class CountryListenerHolder {
    public static CountryListenerHolder instance;

    public interface CountryListener {
    }
}
