package app.base.ui;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's plain (non-MVP) fragments.
 */
public class BaseFragment extends Fragment {
}
