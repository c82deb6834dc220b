/*
 * Holds the KYC reply body, with a user hash, a form token, a numeric user id and a URL, filled by
 * Gson.
 */
package app.kyc.data;

import com.google.gson.annotations.SerializedName;

public class KycResponseBody{

	@SerializedName("user_hash")
	public String userHash;

	@SerializedName("api_form_token")
	public String apiFormToken;

	/**
	 * Primitive int, so it reads 0 when the key is absent rather than null.
	 */
	@SerializedName("basic_user_id")
	public int basicUserId;

	@SerializedName("url")
	public String url;

	@Override
 	public String toString(){
		return 
			"ResponseBody{" + 
			"user_hash = '" + userHash + '\'' + 
			",api_form_token = '" + apiFormToken + '\'' + 
			",basic_user_id = '" + basicUserId + '\'' + 
			",url = '" + url + '\'' + 
			"}";
		}
}
