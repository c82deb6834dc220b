/*
 * Wallet account that Gson fills from JSON and that can also travel in a Parcel. All seven fields
 * are strings, balances included, so no number parsing happens here. writeToParcel and the Parcel
 * constructor handle them in one fixed order that must stay in step.
 */
package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WalletAccount implements Parcelable {

    @SerializedName("account_number")
    public String accountNumber;
    @SerializedName("currency_symbol")
    public String currencySymbol;
    @SerializedName("name")
    public String name;
    @SerializedName("current_balance")
    public String currentBalance;
    @SerializedName("currency")
    public String currency;
    @SerializedName("currency_abbreviation")
    public String currencyAbbreviation;
    @SerializedName("available_balance")
    public String availableBalance;

    /**
     * No-argument constructor, so callers can build an empty account; Gson can also use it to
     * create instances before setting fields.
     */
    public WalletAccount() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each field goes through writeString, which accepts null, so unset fields come back as
        // null.
        parcel.writeString(accountNumber);
        parcel.writeString(currencySymbol);
        parcel.writeString(name);
        parcel.writeString(currentBalance);
        parcel.writeString(currency);
        parcel.writeString(currencyAbbreviation);
        parcel.writeString(availableBalance);
    }

    /**
     * Reads back in the same order writeToParcel writes; a new field must be added at the same
     * position in both.
     */
    public WalletAccount(Parcel parcel) {
        accountNumber = parcel.readString();
        currencySymbol = parcel.readString();
        name = parcel.readString();
        currentBalance = parcel.readString();
        currency = parcel.readString();
        currencyAbbreviation = parcel.readString();
        availableBalance = parcel.readString();
    }

    public static final Creator<WalletAccount> CREATOR = new Creator() {

        @Override
        public WalletAccount createFromParcel(Parcel parcel) {
            return new WalletAccount(parcel);
        }

        @Override
        public WalletAccount[] newArray(int size) {
            return new WalletAccount[size];
        }
    };
}
