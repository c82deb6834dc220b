/*
 * Empty holder whose PresenterRef interface lets callbacks carry a support presenter.
 */
package app.support;

public class SupportPresenterHolder {

    public static SupportPresenterHolder instance;


    public interface PresenterRef {
    }
}
