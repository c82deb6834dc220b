/*
 * Holds one Payer under geoArea, and the field starts as null.
 */
package app.location.model;

import app.model.cashpickup.Payer;

public class LocationGeoHolder {

    public Payer geoArea;
}
