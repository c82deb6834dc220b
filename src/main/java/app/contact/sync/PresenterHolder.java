/*
 * Lazily created single holder, plus the method-less PresenterRef type that the callbacks accept
 * as their presenter.
 */
package app.contact.sync;

public class PresenterHolder {

    public static PresenterHolder instance;

    public static PresenterHolder getInstance(){
        if(instance == null) {
            instance = new PresenterHolder();
        }
        return instance;
    }
    public interface PresenterRef {
    }
}
