/*
 * An empty fragment that adds no behaviour of its own to BaseFragment.
 */
package com.dralelix.wakanda.ui.Settings.upload_hint;

import app.base.ui.BaseFragment;

public class UpgradeHintFragment extends BaseFragment {

    public UpgradeHintFragment() {
    }
}
