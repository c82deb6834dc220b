/*
 * Presenter-side contract through which the view asks for a name update.
 */
package f.a0.a.g.a.update;

import app.base.ui.Presenter;

public interface NameView extends Presenter<NameMvpView> {

    void updateName(String name);

}
