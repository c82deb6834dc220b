package app.location.model;

import app.location.model.geo.TransferCountry;

public class LocationMapHolder {

    /**
     * Holds one TransferCountry from the geo package, not the airtime AirtimeCountry.
     */
    public TransferCountry geo;
}
