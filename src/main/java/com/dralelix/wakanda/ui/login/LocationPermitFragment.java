/*
 * Fragment subclass with no members; LocationPermitFragment_ViewBinding binds its allow button.
 */
package com.dralelix.wakanda.ui.login;

import androidx.fragment.app.Fragment;

public class LocationPermitFragment extends Fragment {
}
