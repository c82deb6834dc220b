/*
 * Wraps one OperatorsItem in a public field named region, which stays null until set.
 */
package app.airtime.model;

import app.airtime.model.payment.OperatorsItem;

public class RegionHolder {
    public OperatorsItem region;
}
