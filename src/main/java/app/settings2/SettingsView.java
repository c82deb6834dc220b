/*
 * Base view type for settings screens, adding nothing to MvpView.
 */
package app.settings2;

import app.base.ui.MvpView;

public interface SettingsView extends MvpView {

}
