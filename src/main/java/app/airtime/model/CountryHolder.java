package app.airtime.model;

import app.airtime.model.country.AirtimeCountry;

public class CountryHolder {
    /**
     * This is the airtime package AirtimeCountry, not the location geo one.
     */
    public AirtimeCountry country;
}
