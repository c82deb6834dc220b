/*
 * Holds one transaction entry from the history response: ids, amounts, fee, currency, a first and
 * last name, picture, status and timestamps, all kept as the strings Gson reads. It is Parcelable
 * so a transaction can be handed between Android components; the Parcel constructor and
 * writeToParcel carry the sixteen fields in the same order, and CREATOR rebuilds instances through
 * that constructor.
 */
package app.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Transaction implements Parcelable
{

	@SerializedName( "transaction_id" )
	public String transactionId;

	@SerializedName( "date" )
	public String date;

	/**
	 * Amounts stay strings; nothing here parses them, so callers must convert them before
	 * comparing or summing.
	 */
	@SerializedName( "amount" )
	public String amount;

	@SerializedName( "fee" )
	public String fee;

	@SerializedName( "total_amount" )
	public String totalAmount;

	@SerializedName( "currency_symbol" )
	public String currencySymbol;

	@SerializedName( "transaction_text" )
	public String transactionText;

	@SerializedName( "last_name" )
	public String lastName;

	@SerializedName( "currency" )
	public String currency;

	@SerializedName( "profile_picture" )
	public String profilePicture;

	@SerializedName( "transaction_type" )
	public String transactionType;

	@SerializedName( "first_name" )
	public String firstName;

	@SerializedName( "status" )
	public String status;

	@SerializedName( "completed_at" )
	public String completedAt;

	@SerializedName( "voucher_code" )
	public String voucherCode;

	@SerializedName( "available_at" )
	public String availableAt;

	public Transaction()
	{
	}

	/**
	 * Reads the sixteen fields in the order writeToParcel writes them; the stream carries no field
	 * names, so both lists must change together.
	 */
	public Transaction( Parcel in )
	{
		transactionId = in.readString();
		date = in.readString();
		amount = in.readString();
		fee = in.readString();
		totalAmount = in.readString();
		currencySymbol = in.readString();
		transactionText = in.readString();
		lastName = in.readString();
		currency = in.readString();
		profilePicture = in.readString();
		transactionType = in.readString();
		firstName = in.readString();
		status = in.readString();
		completedAt = in.readString();
		voucherCode = in.readString();
		availableAt = in.readString();
	}

	public static final Creator<Transaction> CREATOR = new Creator<Transaction>()
	{
		@Override
		public Transaction createFromParcel( Parcel in )
		{
			return new Transaction( in );
		}

		@Override
		public Transaction[] newArray( int size )
		{
			return new Transaction[size];
		}
	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		dest.writeString( transactionId );
		dest.writeString( date );
		dest.writeString( amount );
		dest.writeString( fee );
		dest.writeString( totalAmount );
		dest.writeString( currencySymbol );
		dest.writeString( transactionText );
		dest.writeString( lastName );
		dest.writeString( currency );
		dest.writeString( profilePicture );
		dest.writeString( transactionType );
		dest.writeString( firstName );
		dest.writeString( status );
		dest.writeString( completedAt );
		dest.writeString( voucherCode );
		dest.writeString( availableAt );
	}
}
