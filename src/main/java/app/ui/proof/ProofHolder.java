/*
 * Lazily created shared object passed to ProofCallback, with the empty marker interface that
 * ProofPresenter implements.
 */
package app.ui.proof;

public class ProofHolder {

    public static ProofHolder _instance;

    public interface Callback {

    }

    public final String tag = ProofHolder.class.getSimpleName();
}
