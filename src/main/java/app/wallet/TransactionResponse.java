/*
 * Gson-mapped envelope whose responseBody key fills the wakandaWallet field with a WalletAccount,
 * next to the message, success flag and code.
 */
package app.wallet;

import com.google.gson.annotations.SerializedName;

public class TransactionResponse {

    @SerializedName("responseBody")
    public WalletAccount wakandaWallet;
    @SerializedName("responseMessage")
    public String responseMessage;
    @SerializedName("success")
    public boolean success;
    @SerializedName("code")
    public int code;
}
