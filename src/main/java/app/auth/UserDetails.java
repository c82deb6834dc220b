package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

/**
 * What the sign-up steps collect about the new user (step one: names, e-mail, birth date; step
 * two: mobile number, password, gender, currency, device), handed between the steps and to the
 * OTP screen as one parcelable, and sent to the register endpoint as JSON.
 */
public class UserDetails implements Parcelable {
    public String firstName;
    public String lastName;
    public String nickName;
    public String email;
    /** yyyy-MM-dd */
    public String dateOfBirth;
    public String gender;
    public String currency;
    public String countryCode;
    public String countryNameCode;
    public String deviceType;
    public String deviceToken;
    public String language;
    /** With its country code, digits only. */
    public long mobileNumber;
    public String password;

    public UserDetails() {
    }

    protected UserDetails(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        nickName = in.readString();
        email = in.readString();
        dateOfBirth = in.readString();
        gender = in.readString();
        currency = in.readString();
        countryCode = in.readString();
        countryNameCode = in.readString();
        deviceType = in.readString();
        deviceToken = in.readString();
        language = in.readString();
        mobileNumber = in.readLong();
        password = in.readString();
    }

    public static final Creator<UserDetails> CREATOR = new Creator<UserDetails>() {
        @Override
        public UserDetails createFromParcel(Parcel in) {
            return new UserDetails(in);
        }

        @Override
        public UserDetails[] newArray(int size) {
            return new UserDetails[size];
        }
    };

    /** The register request body. */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("first_name", firstName);
        json.addProperty("last_name", lastName);
        json.addProperty("nick_name", nickName);
        json.addProperty("email", email);
        json.addProperty("dob", dateOfBirth);
        json.addProperty("gender", gender);
        json.addProperty("currency", currency);
        json.addProperty("country_code", countryCode);
        json.addProperty("country_name_code", countryNameCode);
        json.addProperty("device_type", deviceType);
        json.addProperty("device_token", deviceToken);
        json.addProperty("language", language);
        json.addProperty("mobile", String.valueOf(mobileNumber));
        json.addProperty("password", password);
        return json;
    }

    /** For logs: the step-one fields, without the password. */
    public String describe() {
        return "UserDetails{firstName=" + firstName + ", lastName=" + lastName + ", nickName=" + nickName
                + ", email=" + email + ", dateOfBirth=" + dateOfBirth + ", mobileNumber=" + mobileNumber + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(nickName);
        dest.writeString(email);
        dest.writeString(dateOfBirth);
        dest.writeString(gender);
        dest.writeString(currency);
        dest.writeString(countryCode);
        dest.writeString(countryNameCode);
        dest.writeString(deviceType);
        dest.writeString(deviceToken);
        dest.writeString(language);
        dest.writeLong(mobileNumber);
        dest.writeString(password);
    }
}
