/*
 * Gson model for the body of a number lookup reply, carrying currencies, the number, operator and
 * country ids, and the list of ProductListItem offers. It is also Parcelable, so it can be passed
 * inside an Intent or Bundle. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, and the product list depends on ProductListItem.CREATOR to rebuild its entries.
 */
package msisdn.recharge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InitiateMoveResponseBody implements Parcelable {

    @SerializedName("defaultCurrency")
    public String defaultCurrency;

    @SerializedName("localCurrencySupported")
    public boolean localCurrencySupported;

    @SerializedName("localCurrency")
    public String localCurrency;

    @SerializedName("msisdn")
    public String msisdn;

    @SerializedName("operatorid")
    public String operatorid;

    @SerializedName("countryId")
    public String countryId;

    @SerializedName("operator")
    public String operator;


    @SerializedName("productList")
    public List<ProductListItem> productList;

    @Override
    public String toString() {
        return
                "InitiateMoveResponseBody{" +
                        "defaultCurrency = '" + defaultCurrency + '\'' +
                        ",localCurrencySupported = '" + localCurrencySupported + '\'' +
                        ",localCurrency = '" + localCurrency + '\'' +
                        ",msisdn = '" + msisdn + '\'' +
                        ",operatorid = '" + operatorid + '\'' +
                        ",countryid = '" + countryId + '\'' +
                        ",operator = '" + operator + '\'' +
                        ",productList = '" + productList + '\'' +
                        "}";
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.defaultCurrency);
        // The flag is stored as byte 1 or 0, and the Parcel constructor reads any nonzero byte
        // back as true.
        dest.writeByte(this.localCurrencySupported ? (byte) 1 : (byte) 0);
        dest.writeString(this.localCurrency);
        dest.writeString(this.msisdn);
        dest.writeString(this.operatorid);
        dest.writeString(this.countryId);
        dest.writeString(this.operator);
        // Writes the list size and then each item through its own writeToParcel; a null list is
        // written as a marker and comes back null from createTypedArrayList.
        dest.writeTypedList(this.productList);
    }

    /**
     * Empty constructor used by Gson and by code that fills the fields by hand.
     */
    public InitiateMoveResponseBody() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Adding or moving a field on
     * only one side shifts every later read. For example, swapping the msisdn and operatorid reads
     * would put the operator id into msisdn.
     */
    public InitiateMoveResponseBody(Parcel in) {
        this.defaultCurrency = in.readString();
        this.localCurrencySupported = in.readByte() != 0;
        this.localCurrency = in.readString();
        this.msisdn = in.readString();
        this.operatorid = in.readString();
        this.countryId = in.readString();
        this.operator = in.readString();
        // Each entry is rebuilt through ProductListItem.CREATOR, and the result is an ArrayList
        // even if the original list was another List type.
        this.productList = in.createTypedArrayList(ProductListItem.CREATOR);
    }

    /**
     * Android calls this to rebuild single instances and arrays from a Parcel; it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<InitiateMoveResponseBody> CREATOR = new Creator<InitiateMoveResponseBody>() {
        @Override
        public InitiateMoveResponseBody createFromParcel(Parcel source) {
            return new InitiateMoveResponseBody(source);
        }

        @Override
        public InitiateMoveResponseBody[] newArray(int size) {
            return new InitiateMoveResponseBody[size];
        }
    };
}
