/*
 * Adds nothing to BaseFragment: it has no fields and no overrides.
 */
package com.dralelix.wakanda.ui.ralravo.jury;

import app.base.ui.BaseFragment;

public class VoxJury extends BaseFragment {

}
