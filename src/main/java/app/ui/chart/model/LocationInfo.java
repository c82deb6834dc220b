package app.ui.chart.model;

import java.util.ArrayList;

/**
 * The signed-in user as kept in the `user` table: profile, tokens, KYC details and wallet
 * currencies.
 */
public class LocationInfo {
    public int uid;
    public String slug;
    public String firstName;
    public String lastName;
    public String nickName;
    public String email;
    public String password;
    public String mobileNumber;
    public String profileImage;
    public String accessToken;
    public String refreshToken;
    public boolean oneTouch;
    public boolean otpVerified;
    public String profession;
    public String dob;
    public String primaryCurrency;
    public String primaryCurrencySymbol;
    public String gender;
    public String latitude;
    public String longitude;
    public String countryCode;
    public String defaultCountryCode;
    public Integer profileVerificationStatus;
    public Integer accountType;
    public boolean unreadNotifications;
    public Integer kycStatus;
    public String kycBirthday;
    public String kycCountry;
    public String kycGender;
    public String kycLastName;
    public String kycFirstName;
    public String kycCountryResidence;
    public String kycCountryAlpha3;
    public String kycCountryResidenceAlpha3;
    public String chatUserId;
    public String accountNumber;
    public ArrayList<String> currencies;
    public boolean partnerMember;
    public Integer affiliatedPartner;
}
