/*
 * An empty type with no fields or behaviour, so an instance carries no data.
 */
package app.airtime.model;

public class AirtimeTopUp {
}
