/*
 * Empty holder whose PresenterRef interface lets callbacks carry an account presenter.
 */
package app.account2;

public class AccountPresenterHolder {

    public static AccountPresenterHolder instance;


    public interface PresenterRef {
    }
}
