/*
 * Gson model for the body of a transaction reply: a numeric transaction id, the TransferAmount
 * breakdown and the payer's FieldRequirements. As a Parcelable it nests both objects through
 * writeParcelable, so each nested class needs its own CREATOR.
 */
package transfer.amount;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TransactionDetails implements Parcelable {

	@SerializedName("amount")
	public TransferAmount amount;

	@SerializedName("transaction_id")
	public int transactionId;

	@SerializedName("payer")
	public FieldRequirements payer;


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parcel order, id then amount then payer, differs from the field declaration order;
		// the constructor below must follow this parcel order and not the field order.
		dest.writeInt(this.transactionId);
		dest.writeParcelable(this.amount, flags);
		dest.writeParcelable(this.payer, flags);
	}

	public TransactionDetails() {
	}

	public TransactionDetails(Parcel in) {
		this.transactionId = in.readInt();
		// readParcelable uses the nested class's loader to find its CREATOR, and returns null when
		// a null amount was written.
		this.amount = in.readParcelable(TransferAmount.class.getClassLoader());
		this.payer = in.readParcelable(FieldRequirements.class.getClassLoader());
	}

	public static final Creator<TransactionDetails> CREATOR = new Creator<TransactionDetails>() {
		@Override
		public TransactionDetails createFromParcel(Parcel source) {
			return new TransactionDetails(source);
		}

		@Override
		public TransactionDetails[] newArray(int size) {
			return new TransactionDetails[size];
		}
	};
}
