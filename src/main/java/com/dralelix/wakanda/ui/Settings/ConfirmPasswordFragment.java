/*
 * Declares a fragment type that adds nothing to BaseFragment.
 */
package com.dralelix.wakanda.ui.Settings;

import app.base.ui.BaseFragment;

public class ConfirmPasswordFragment extends BaseFragment
{
}
