/*
 * A reply wrapping the currency list. toString nests the body's own toString, so printing it shows
 * every currency. code and success are primitives and read as 0 and false when missing.
 */
package app.currency;

import com.google.gson.annotations.SerializedName;

public class CurrencyResponse{
	@SerializedName("responseBody")
	public CurrencyList responseBody;

	@SerializedName("code")
	public int code;

	@SerializedName("success")
	public boolean success;

	@SerializedName("responseMessage")
	public String responseMessage;

	@Override
 	public String toString(){
		return 
			"CurrencyResponse{" + 
			"responseBody = '" + responseBody + '\'' + 
			",code = '" + code + '\'' + 
			",success = '" + success + '\'' + 
			",responseMessage = '" + responseMessage + '\'' + 
			"}";
		}
}
