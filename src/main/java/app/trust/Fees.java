/*
 * Carries the fee breakdown of a trust reference response, with amount, total, currency and
 * processing fee as strings. It is Parcelable so it can travel inside TrustResponseBody, which
 * writes and reads it as a nested Parcelable.
 */
package app.trust;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Fees implements Parcelable
{

	@SerializedName( "amount" )
	public String amount;

	@SerializedName( "total" )
	public String total;

	@SerializedName( "currency" )
	public String currency;

	/**
	 * This JSON key is camel case, unlike the snake case keys used elsewhere.
	 */
	@SerializedName( "processingFee" )
	public String processingFee;

	@Override
	public String toString()
	{
		return
				"Fees{" +
						"amount = '" + amount + '\'' +
						",total = '" + total + '\'' +
						",currency = '" + currency + '\'' +
						",processingFee = '" + processingFee + '\'' +
						"}";
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		dest.writeString( amount );
		dest.writeString( total );
		dest.writeString( currency );
		dest.writeString( processingFee );
	}

	public Fees()
	{
	}

	public Fees( Parcel in )
	{
		amount = in.readString();
		total = in.readString();
		currency = in.readString();
		processingFee = in.readString();
	}

	public static final Creator<Fees> CREATOR = new Creator<Fees>()
	{
		@Override
		public Fees createFromParcel( Parcel in )
		{
			return new Fees( in );
		}

		@Override
		public Fees[] newArray( int size )
		{
			return new Fees[size];
		}
	};
}
