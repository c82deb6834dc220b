/*
 * Holds a static instance slot and the empty host interface that BranchCallback casts to its
 * presenter.
 */
package app.wallet.banktransfer.branch;

public class BranchHelper {
    public static BranchHelper instance;


    public interface BranchHost {

    }
}
