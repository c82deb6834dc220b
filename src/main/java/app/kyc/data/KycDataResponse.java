/*
 * Top-level envelope for a KYC reply: the body, a code, a success flag and a message, filled by
 * Gson, with a debug toString.
 */
package app.kyc.data;

import com.google.gson.annotations.SerializedName;

public class KycDataResponse{

	@SerializedName("responseBody")
	public KycResponseBody responseBody;

	/**
	 * Primitive, so a missing key leaves 0, and a missing success key leaves false.
	 */
	@SerializedName("code")
	public int code;

	@SerializedName("success")
	public boolean success;

	@SerializedName("responseMessage")
	public String responseMessage;

	@Override
 	public String toString(){
		return 
			"KycDataResponse{" + 
			"responseBody = '" + responseBody + '\'' + 
			",code = '" + code + '\'' + 
			",success = '" + success + '\'' + 
			",responseMessage = '" + responseMessage + '\'' + 
			"}";
		}
}
