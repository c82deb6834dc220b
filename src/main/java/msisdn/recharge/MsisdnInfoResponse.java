package msisdn.recharge;

import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope for the number lookup reply: code, success flag and message next to an
 * InitiateMoveResponseBody. toString prints all four fields and nests the body's own toString.
 */
public class MsisdnInfoResponse{

	/**
	 * Only this body is Parcelable; the envelope itself is not.
	 */
	@SerializedName("responseBody")
	public InitiateMoveResponseBody responseBody;

	@SerializedName("code")
	public int code;

	@SerializedName("success")
	public boolean success;

	@SerializedName("responseMessage")
	public String responseMessage;

	@Override
 	public String toString(){
		return 
			"MsisdnInfoResponse{" + 
			"responseBody = '" + responseBody + '\'' + 
			",code = '" + code + '\'' + 
			",success = '" + success + '\'' + 
			",responseMessage = '" + responseMessage + '\'' + 
			"}";
		}
}
