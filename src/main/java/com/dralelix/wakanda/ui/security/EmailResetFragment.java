/*
 * Fragment with no members; EmailResetFragment_ViewBinding attaches its back and keyboard-hiding
 * click handlers.
 */
package com.dralelix.wakanda.ui.security;

import androidx.fragment.app.Fragment;

public class EmailResetFragment extends Fragment {

}
