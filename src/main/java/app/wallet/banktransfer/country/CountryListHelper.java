/*
 * Holds a static instance slot and the empty host interface that CountryListCallback casts to its
 * presenter.
 */
package app.wallet.banktransfer.country;

public class CountryListHelper {
    public static CountryListHelper instance;


    public interface CountryListHost {

    }
}
