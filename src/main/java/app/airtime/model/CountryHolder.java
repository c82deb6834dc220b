package app.airtime.model;

import app.airtime.model.country.Country2;

public class CountryHolder {
    /**
     * This is the airtime package Country2, not the location geo one.
     */
    public Country2 country;
}
