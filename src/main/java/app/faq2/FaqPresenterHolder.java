/*
 * Empty holder whose PresenterRef interface lets callbacks carry a FAQ presenter.
 */
package app.faq2;

public class FaqPresenterHolder {
    public static FaqPresenterHolder instance;

    public interface PresenterRef {
    }
}
