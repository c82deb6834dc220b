/*
 * Declares no fields, so Gson skips every key of the object it maps onto this type.
 */
package app.airtime.model;

public class AirtimePayment {
}
