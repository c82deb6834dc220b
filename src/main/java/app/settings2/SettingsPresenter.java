/*
 * Presenter for SettingsView that adds only a static instance field to WeakViewPresenter.
 */
package app.settings2;

import app.base.ui.Presenter;
import app.base.ui.WeakViewPresenter;

public class SettingsPresenter extends WeakViewPresenter<SettingsView> implements Presenter<SettingsView> {

    public static SettingsPresenter instance;
}
