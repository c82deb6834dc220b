/*
 * Holds a static instance slot and the marker interface that UpgradeCallback accepts as its
 * presenter.
 */
package app.ui.settings.upgrade;

public class UpgradeManager {

    public static UpgradeManager instance;

    public interface ViewAttachable {
    }
}
