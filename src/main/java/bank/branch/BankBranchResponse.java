/*
 * Gson envelope for a bank branch reply: code, success flag and message next to a body listing the
 * branches. toString prints all four fields and nests the body's own toString.
 */
package bank.branch;

import com.google.gson.annotations.SerializedName;

public class BankBranchResponse{

	/**
	 * Stays null when the reply has no responseBody key, and toString then prints the text null.
	 */
	@SerializedName("responseBody")
	public BranchResponseBody responseBody;

	@SerializedName("code")
	public int code;

	@SerializedName("success")
	public boolean success;

	@SerializedName("responseMessage")
	public String responseMessage;

	@Override
 	public String toString(){
		return 
			"BankBranchResponse{" + 
			"responseBody = '" + responseBody + '\'' + 
			",code = '" + code + '\'' + 
			",success = '" + success + '\'' + 
			",responseMessage = '" + responseMessage + '\'' + 
			"}";
		}
}
