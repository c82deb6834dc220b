/*
 * Empty view contract for the settings screen; it adds nothing to BaseView.
 */
package app.ui.settings.contract;

import app.base.mvp.BaseView;

public interface SettingsView extends BaseView {

}
