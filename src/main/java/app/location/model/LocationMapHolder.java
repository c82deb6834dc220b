package app.location.model;

import app.location.model.geo.Country2;

public class LocationMapHolder {

    /**
     * Holds one Country2 from the geo package, not the airtime Country2.
     */
    public Country2 geo;
}
