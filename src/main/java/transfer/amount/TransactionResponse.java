/*
 * Gson envelope for a transaction reply: code, success flag and message around a
 * TransactionDetails body. It is Parcelable, and its body is written as a nested Parcelable, so
 * the whole reply including amounts and payer requirements can be passed in a Bundle.
 */
package transfer.amount;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TransactionResponse implements Parcelable {

	@SerializedName("responseBody")
	public TransactionDetails responseBody;

	@SerializedName("code")
	public int code;

	@SerializedName("success")
	public boolean success;

	@SerializedName("responseMessage")
	public String responseMessage;



	/**
	 * Declared before the parcel methods, but its position in the class does not affect the parcel
	 * layout.
	 */
	public static final Creator<TransactionResponse> CREATOR = new Creator<TransactionResponse>() {
		@Override
		public TransactionResponse createFromParcel(Parcel source) {
			return new TransactionResponse(source);
		}

		@Override
		public TransactionResponse[] newArray(int size) {
			return new TransactionResponse[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The body goes first and is followed by code, flag and message; the Parcel constructor
		// reads them back in this order.
		dest.writeParcelable(this.responseBody, flags);
		dest.writeInt(this.code);
		dest.writeByte(this.success ? (byte) 1 : (byte) 0);
		dest.writeString(this.responseMessage);
	}

	public TransactionResponse() {
	}

	/**
	 * The success byte is read back as true for any nonzero value, matching the 1 or 0 written
	 * above.
	 */
	public TransactionResponse(Parcel in) {
		this.responseBody = in.readParcelable(TransactionDetails.class.getClassLoader());
		this.code = in.readInt();
		this.success = in.readByte() != 0;
		this.responseMessage = in.readString();
	}
}
