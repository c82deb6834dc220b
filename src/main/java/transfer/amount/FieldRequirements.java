/*
 * Gson model listing, as string lists, the sender fields, beneficiary fields and credit party
 * identifiers that a payer requires. It is Parcelable so that TransactionDetails can carry it, and
 * its three lists must be written and read in the same order.
 */
package transfer.amount;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FieldRequirements implements Parcelable {

	@SerializedName("required_sender_fields")
	public List<String> requiredSenderFields;

	@SerializedName("required_beneficiary_fields")
	public List<String> requiredBeneficiaryFields;

	@SerializedName("credit_party_identifier")
	public List<String> creditPartyIdentifier;


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeStringList writes the list size and then each string; a null list is written as a
		// marker and read back as null.
		dest.writeStringList(this.requiredSenderFields);
		dest.writeStringList(this.requiredBeneficiaryFields);
		dest.writeStringList(this.creditPartyIdentifier);
	}

	public FieldRequirements() {
	}

	/**
	 * createStringArrayList always returns an ArrayList or null, whatever List type was written.
	 * The read order must match writeToParcel.
	 */
	public FieldRequirements(Parcel in) {
		this.requiredSenderFields = in.createStringArrayList();
		this.requiredBeneficiaryFields = in.createStringArrayList();
		this.creditPartyIdentifier = in.createStringArrayList();
	}

	public static final Creator<FieldRequirements> CREATOR = new Creator<FieldRequirements>() {
		@Override
		public FieldRequirements createFromParcel(Parcel source) {
			return new FieldRequirements(source);
		}

		@Override
		public FieldRequirements[] newArray(int size) {
			return new FieldRequirements[size];
		}
	};
}
