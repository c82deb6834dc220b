/*
 * Envelope Gson maps a payer response onto, with the payer list nested under responseBody.
 */
package app.model.cashpickup;

import com.google.gson.annotations.SerializedName;

public class PayerResponse
{

	@SerializedName( "code" )
	public int code;

	@SerializedName( "success" )
	public boolean success;

	@SerializedName( "responseBody" )
	public PayerResponseBody responseBody;

	@SerializedName( "responseMessage" )
	public String responseMessage;

}
