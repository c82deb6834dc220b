package app.otp;

import com.talvotra.utils.LogMessage;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

public class OtpPresenter implements Presenter {

    /* Reference for the view of the Presenter */
    public OtpView view;

    /**
     * Returns false only when the mobile number starts with the region's calling code and the
     * parsed remainder is a valid number; otherwise true. view must be set first.
     */
    public final boolean shouldChangeNumber(String number, String isoCode, PhoneNumberUtil phoneUtil) throws NumberParseException {
        String callingCode = String.valueOf(phoneUtil.getCountryCodeForRegion(isoCode));
        // If that value is 91 and the mobile is "919876543210", the prefix is "91"; a mobile
        // shorter than the prefix throws here.
        String countryCallingCode = view.getMobileNumber().substring(0, callingCode.length());
        if (countryCallingCode.contains(callingCode) && countryCallingCode.equals(callingCode)) {
            // The same count of leading characters is cut from number, e.g. "919876543210" leaves
            // "9876543210".
            String phoneNoWithoutCountryCallingCode = number.substring(countryCallingCode.length());
            LogMessage.d("OtpPresenter", "number before removing: " + number + ":after:" + phoneNoWithoutCountryCallingCode);
            if (phoneUtil.isValidNumber(phoneUtil.parse(phoneNoWithoutCountryCallingCode, isoCode))) {
                return false;
            } else {
                LogMessage.d("OtpPresenter", "its already a valid number hence no change" + number);
            }
        }
        return true;
    }

}
