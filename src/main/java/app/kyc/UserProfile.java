/*
 * Gson-mapped personal profile holding name, birthday, gender and two country pairs, each pair
 * having a plain value and an alpha3 variant, all kept as strings as sent.
 */
package app.kyc;

import com.google.gson.annotations.SerializedName;

public class UserProfile {
    /**
     * Birthday stays a String with no date parsing here, so any format the server sends is stored
     * unchanged.
     */
    @SerializedName("birthday")
    public String birthday;
    @SerializedName("country")
    public String country;
    @SerializedName("gender")
    public String gender;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("country_residence")
    public String countryResidence;
    @SerializedName("country_residence_alpha3")
    public String countryResidenceAlpha3;
    @SerializedName("country_alpha3")
    public String countryAlpha3;

    /**
     * Labels each field with its JSON key rather than its Java name.
     */
    @Override
    public String toString() {
        return "KycResponseBody{" +
                "birthday = '" + birthday + '\'' +
                ",country = '" + country + '\'' +
                ",gender = '" + gender + '\'' +
                ",last_name = '" + lastName + '\'' +
                ",first_name = '" + firstName + '\'' +
                ",country_residence = '" + countryResidence + '\'' +
                ",country_residence_alpha3 = '" + countryResidenceAlpha3 + '\'' +
                ",country_alpha3 = '" + countryAlpha3 + '\'' +
                "}";
    }
}
