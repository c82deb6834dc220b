/*
 * Carries one AirtimeOption in a mutable public field, which is null until assigned.
 */
package app.airtime.model;

public class AirtimeHolder {

    public AirtimeOption airtime;
}
