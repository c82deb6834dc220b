/*
 * Gson model for one recharge product offer. Every amount, currency and fee is kept as a string as
 * it arrives in JSON, so callers must parse the numbers themselves. It is Parcelable so that
 * InitiateMoveResponseBody can write its product list, and writeToParcel and the Parcel
 * constructor must handle the seven fields in the same order.
 */
package msisdn.recharge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProductListItem implements Parcelable {

	@SerializedName("rechargeAmount")
	public String rechargeAmount;

	@SerializedName("defaultAmount")
	public String defaultAmount;

	@SerializedName("localAmount")
	public String localAmount;

	@SerializedName("amount")
	public String amount;

	@SerializedName("currency")
	public String currency;

	@SerializedName("fee")
	public String fee;

	@SerializedName("total_amount")
	public String totalAmount;

	@Override
 	public String toString(){
		return 
			"ProductListItem{" + 
			"rechargeAmount='" + rechargeAmount + '\'' +
			", defaultAmount='" + defaultAmount + '\'' +
			", localAmount='" + localAmount + '\'' +
			", amount='" + amount + '\'' +
			", currency='" + currency + '\'' +
			", fee='" + fee + '\'' +
			", totalAmount='" + totalAmount + '\'' +
			'}';
		}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the seven strings in declaration order; null strings are kept and come back null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.rechargeAmount);
		dest.writeString(this.defaultAmount);
		dest.writeString(this.localAmount);
		dest.writeString(this.amount);
		dest.writeString(this.currency);
		dest.writeString(this.fee);
		dest.writeString(this.totalAmount);
	}

	public ProductListItem() {
	}

	/**
	 * Must read in the same order as writeToParcel. Reading fee before currency, for instance,
	 * would swap the two values silently, because both are strings.
	 */
	public ProductListItem(Parcel in) {
		this.rechargeAmount = in.readString();
		this.defaultAmount = in.readString();
		this.localAmount = in.readString();
		this.amount = in.readString();
		this.currency = in.readString();
		this.fee = in.readString();
		this.totalAmount = in.readString();
	}

	/**
	 * InitiateMoveResponseBody passes this to createTypedArrayList to rebuild its product list.
	 */
	public static final Creator<ProductListItem> CREATOR = new Creator<ProductListItem>() {
		@Override
		public ProductListItem createFromParcel(Parcel source) {
			return new ProductListItem(source);
		}

		@Override
		public ProductListItem[] newArray(int size) {
			return new ProductListItem[size];
		}
	};
}
