/*
 * Envelope Gson maps a trust reference response onto: code, success flag, message and a body with
 * references, fees and final amount.
 */
package app.trust;

import com.google.gson.annotations.SerializedName;

public class TrustReferenceResponse
{

	@SerializedName( "code" )
	public int code;

	@SerializedName( "success" )
	public boolean success;

	@SerializedName( "responseBody" )
	public TrustResponseBody responseBody;

	@SerializedName( "responseMessage" )
	public String responseMessage;

	@Override
	public String toString()
	{
		// The body prints through TrustResponseBody's own toString, which includes its nested
		// fees.
		return "TrustReferenceResponse{" +
				"responseBody=" + responseBody +
				", code=" + code +
				", success=" + success +
				", responseMessage='" + responseMessage + '\'' +
				'}';
	}
}
