/*
 * Declares an empty Fragment subclass with no layout or behaviour.
 */
package app.chat4;

import androidx.fragment.app.Fragment;

public class ChatFragment extends Fragment {

}
