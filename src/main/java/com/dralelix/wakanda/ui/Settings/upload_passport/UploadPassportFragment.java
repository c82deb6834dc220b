/*
 * A fragment with no members of its own that declares itself a SettingsView and fixes
 * MvpFragment's type parameters to SettingsView and Object.
 */
package com.dralelix.wakanda.ui.Settings.upload_passport;

import app.base.ui.MvpFragment;
import app.ui.settings.contract.SettingsView;

public class UploadPassportFragment extends MvpFragment<SettingsView, Object> implements
        SettingsView {
}
