/*
 * Holds a trust reference body (site and order references, nested fees, final amount) and passes
 * it between Android components as a Parcelable, with the fees travelling in the same Parcel.
 */
package app.trust;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TrustResponseBody implements Parcelable
{

	@SerializedName( "siteReference" )
	public String siteReference;

	@SerializedName( "orderReference" )
	public String orderReference;

	@SerializedName( "fees" )
	public Fees fees;

	@SerializedName( "final_amount" )
	public String finalAmount;

	@Override
	public String toString()
	{
		return "TrustResponseBody{" +
				"siteReference='" + siteReference + '\'' +
				", orderReference='" + orderReference + '\'' +
				", fees=" + fees +
				", finalAmount='" + finalAmount + '\'' +
				'}';
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		dest.writeString( siteReference );
		dest.writeString( orderReference );
		// writeParcelable records the class name before the fields so the reader can find the
		// matching CREATOR; a null fees is written as a null marker.
		dest.writeParcelable( fees, flags );
		dest.writeString( finalAmount );
	}

	public TrustResponseBody()
	{
	}

	public TrustResponseBody( Parcel in )
	{
		siteReference = in.readString();
		orderReference = in.readString();
		// The Fees class loader lets the recorded class name resolve to Fees.CREATOR; this read
		// must stay between the two references, as on the write side.
		fees = (Fees) in.readParcelable( Fees.class.getClassLoader() );
		finalAmount = in.readString();
	}

	public static final Creator<TrustResponseBody> CREATOR = new Creator<TrustResponseBody>()
	{
		@Override
		public TrustResponseBody createFromParcel( Parcel in )
		{
			return new TrustResponseBody( in );
		}

		@Override
		public TrustResponseBody[] newArray( int size )
		{
			return new TrustResponseBody[size];
		}
	};
}
