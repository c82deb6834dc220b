package com.rilixtech.widget.countrycodepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

/**
 * Stand-in for the rilixtech CountryCodePicker view (not served by the registries here). It shows
 * the selected country's calling code ("+1"); the country starts as the device locale's and is
 * changed with setCountryForNameCode. Calling codes come from libphonenumber. No picker dialog.
 */
public class CountryCodePicker extends TextView {

    private String nameCode;
    private int countryCode;
    private OnCountryChangeListener listener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        String country = Locale.getDefault().getCountry();
        setCountryForNameCode(country.isEmpty() ? "US" : country);
    }

    public void setCountryForNameCode(String code) {
        int callingCode = PhoneNumberUtil.createInstance(getContext()).getCountryCodeForRegion(code.toUpperCase(Locale.ROOT));
        if (callingCode == 0) return;
        nameCode = code.toUpperCase(Locale.ROOT);
        countryCode = callingCode;
        setText("+" + callingCode);
        if (listener != null) listener.onCountrySelected();
    }

    public void setCountryForPhoneCode(int callingCode) {
        String region = PhoneNumberUtil.createInstance(getContext()).getRegionCodeForCountryCode(callingCode);
        if (!"ZZ".equals(region)) setCountryForNameCode(region);
    }

    public String getSelectedCountryCode() {
        return String.valueOf(countryCode);
    }

    public int getSelectedCountryCodeAsInt() {
        return countryCode;
    }

    public String getSelectedCountryNameCode() {
        return nameCode;
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCountryChangeListener {
        default void onCountrySelected() {
        }
    }
}
