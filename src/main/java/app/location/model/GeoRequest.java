package app.location.model;

import app.location.model.geo.Country2;

public class GeoRequest {
    /**
     * Uses the geo package Country2, which is distinct from the airtime one.
     */
    public Country2 geo;
}
