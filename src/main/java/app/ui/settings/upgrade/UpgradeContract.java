/*
 * Presenter contract bound to UpgradeView. It adds nothing beyond the base Presenter type.
 */
package app.ui.settings.upgrade;

import app.base.ui.Presenter;

public interface UpgradeContract extends Presenter<UpgradeView> {
}
