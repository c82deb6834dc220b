/*
 * Holds one Payer in a public field that callers read or reassign; it carries no Gson annotations.
 */
package app.location.model.geo;

import app.model.cashpickup.Payer;

public class ProviderHolder {

    public Payer provider;
}
