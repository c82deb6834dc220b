/*
 * Describes one cash-pickup payer from the payers list: name, numeric id, currency and a maximum
 * transaction amount kept as text, with Parcelable support for passing it between Android
 * components.
 */
package app.model.cashpickup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Payer implements Parcelable
{

	@SerializedName( "name" )
	public String name;

	@SerializedName( "id" )
	public int id;

	@SerializedName( "currency" )
	public String currency;

	@SerializedName( "maximum_transaction_amount" )
	public String maximumAmount;

	public Payer()
	{
	}

	/**
	 * Reads name, currency, id, then the maximum; this differs from the declaration order but
	 * matches writeToParcel, which is what the round trip depends on.
	 */
	public Payer( Parcel in )
	{
		name = in.readString();
		currency = in.readString();
		id = in.readInt();
		maximumAmount = in.readString();
	}

	public static final Creator<Payer> CREATOR = new Creator<Payer>()
	{
		@Override
		public Payer createFromParcel( Parcel in )
		{
			return new Payer( in );
		}

		@Override
		public Payer[] newArray( int size )
		{
			return new Payer[size];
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
		dest.writeString( name );
		dest.writeString( currency );
		dest.writeInt( id );
		dest.writeString( maximumAmount );
	}
}
