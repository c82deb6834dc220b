/*
 * Declares a fragment with no members of its own, so all of its behaviour comes from BaseFragment.
 */
package com.dralelix.wakanda.ui.Settings.vibranium_wakanda;

import app.base.ui.BaseFragment;

public class WakandaVibraniumFragment extends BaseFragment {

}
