/*
 * Holds the login reply body with tokens, account and profile status values, currency settings and
 * flags, filled by Gson. Most fields are boxed and stay null when a key is missing. The debug
 * toString shows only the two tokens.
 */
package app.login.data;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class LoginResponseBody{

	@SerializedName("refresh_token")
	public String refreshToken;

	@SerializedName("token")
	public String token;

	@SerializedName("chat_data")
	public String chatData;

	@SerializedName("slug")
	public String slug;

	@SerializedName("kyc_status")
	public Integer kycStatus;

	@SerializedName("invite_link")
	public String inviteLink;

	/**
	 * Filled from the JSON key "country_code".
	 */
	@SerializedName("country_code")
	public String defaultCountryCode;

	/**
	 * A list of plain strings from the "currencies" array; null if the key is absent.
	 */
	@SerializedName("currencies")
	public ArrayList<String> currencyList;

	@SerializedName("profile_verification_status")
	public Integer profileVerifyStatus;

	@SerializedName("account_type")
	public Integer accountType;

	/**
	 * Filled from the JSON key "securityAuthentication".
	 */
	@SerializedName("securityAuthentication")
	public Boolean securityQuestionStatus;

	@SerializedName("currency_abbreviation")
	public String currencyAbbreviation;

	@SerializedName("profile_image")
	public String profileImage;

	@SerializedName("unreadNotifications")
	public Boolean unreadNotification;

	@SerializedName("affiliated_partner")
	public Integer affiliatedPartner;

	/**
	 * Filled from the JSON key "mobile_status".
	 */
	@SerializedName("mobile_status")
	public Boolean mobileVerifyStatus;

	@SerializedName("currency_symbol")
	public String currencySymbol;

	/**
	 * Primitive boolean, so it is false when the key is absent, unlike the boxed flags above.
	 */
	@SerializedName("ralravo_enabled")
	public boolean ralraVoEnabled;

	/**
	 * Only the two token fields appear in this string; the other fields are left out.
	 */
	@Override
	public String toString(){
		return
				"ResponseBodyParticipants{" +
						"refresh_token = '" + refreshToken + '\'' +
						",token = '" + token + '\'' +
						"}";
	}
}
