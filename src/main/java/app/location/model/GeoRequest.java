package app.location.model;

import app.location.model.geo.TransferCountry;

public class GeoRequest {
    /**
     * Uses the geo package TransferCountry, which is distinct from the airtime one.
     */
    public TransferCountry geo;
}
