/*
 * Gson model for an operator lookup reply. The code, success flag and message sit next to a
 * responseBody that holds the operator list, and toString prints all four fields, using the body's
 * own toString for the nested part.
 */
package app.airtime.model.payment;

import com.google.gson.annotations.SerializedName;

public class OperatorResponse{

	/**
	 * Gson fills each field from the JSON key in its annotation, so a field can be renamed without
	 * changing which key it reads.
	 */
	@SerializedName("responseBody")
	public OperatorResponseBody responseBody;

	@SerializedName("code")
	public int code;

	@SerializedName("success")
	public boolean success;

	@SerializedName("responseMessage")
	public String responseMessage;

	@Override
 	public String toString(){
		return 
			"OperatorResponse{" + 
			"responseBody = '" + responseBody + '\'' + 
			",code = '" + code + '\'' + 
			",success = '" + success + '\'' + 
			",responseMessage = '" + responseMessage + '\'' + 
			"}";
		}
}
