/*
 * Gson model for the cost breakdown of a transfer: total, fee, source and destination amounts with
 * their currencies, and a processing fee, all as strings. As a Parcelable it is nested inside
 * TransactionDetails, and its eight strings must be written and read in the same order.
 */
package transfer.amount;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TransferAmount implements Parcelable {

	@SerializedName("total_amount")
	public String totalAmount;

	/**
	 * Reads the JSON key fee into a field named serviceFee; processing_fee is a separate key and a
	 * separate field.
	 */
	@SerializedName("fee")
	public String serviceFee;

	@SerializedName("source_amount")
	public String sourceAmount;

	@SerializedName("source_currency")
	public String sourceCurrency;

	@SerializedName("destination_amount")
	public String destinationAmount;

	@SerializedName("destination_currency")
	public String destinationCurrency;

	@SerializedName("fee_currency")
	public String feeCurrency;

	@SerializedName("processing_fee")
	public String processingFee;



	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * All eight fields are strings, so a mistake in the order would not fail at runtime; the
	 * values would simply land in the wrong fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.totalAmount);
		dest.writeString(this.serviceFee);
		dest.writeString(this.sourceAmount);
		dest.writeString(this.sourceCurrency);
		dest.writeString(this.destinationAmount);
		dest.writeString(this.destinationCurrency);
		dest.writeString(this.feeCurrency);
		dest.writeString(this.processingFee);
	}

	public TransferAmount() {
	}

	/**
	 * Mirrors writeToParcel field by field. Any field added here must be added at the same
	 * position there too.
	 */
	public TransferAmount(Parcel in) {
		this.totalAmount = in.readString();
		this.serviceFee = in.readString();
		this.sourceAmount = in.readString();
		this.sourceCurrency = in.readString();
		this.destinationAmount = in.readString();
		this.destinationCurrency = in.readString();
		this.feeCurrency = in.readString();
		this.processingFee = in.readString();
	}

	public static final Creator<TransferAmount> CREATOR = new Creator<TransferAmount>() {
		@Override
		public TransferAmount createFromParcel(Parcel source) {
			return new TransferAmount(source);
		}

		@Override
		public TransferAmount[] newArray(int size) {
			return new TransferAmount[size];
		}
	};
}
