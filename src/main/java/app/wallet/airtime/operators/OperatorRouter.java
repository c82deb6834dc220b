/*
 * Holds a static instance slot and the Host interface that callbacks receive.
 */
package app.wallet.airtime.operators;

public class OperatorRouter {

    public  static OperatorRouter instance;

    public interface Host{}



}
