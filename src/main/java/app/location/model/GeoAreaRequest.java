/*
 * Wraps one Payer in the public geoArea field, which is null until assigned.
 */
package app.location.model;

import app.model.cashpickup.Payer;

public class GeoAreaRequest {
    public Payer geoArea;
}
