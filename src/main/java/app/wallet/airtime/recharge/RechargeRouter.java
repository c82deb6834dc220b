/*
 * Holds a static instance slot and the Host interface that callbacks receive.
 */
package app.wallet.airtime.recharge;

public class RechargeRouter {

    public  static RechargeRouter instance;

    public interface Host{}
}
