/*
 * Holds a static instance slot and the Host interface that callbacks receive.
 */
package app.wallet.airtime.plans;

public class PlanRouter {

    public  static PlanRouter instance;

    public interface Host{}

}
