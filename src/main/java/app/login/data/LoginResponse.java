/*
 * Top-level envelope for a login reply: the body, a code, a success flag and a message, filled by
 * Gson, with a debug toString.
 */
package app.login.data;

import com.google.gson.annotations.SerializedName;

public class LoginResponse{

	@SerializedName("responseBody")
	public LoginResponseBody responseBody;

	/**
	 * Primitive, so a missing key gives 0, and a missing success key gives false.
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
			"LoginResponse{" + 
			"responseBody = '" + responseBody + '\'' + 
			",code = '" + code + '\'' + 
			",success = '" + success + '\'' + 
			",responseMessage = '" + responseMessage + '\'' + 
			"}";
		}
}
