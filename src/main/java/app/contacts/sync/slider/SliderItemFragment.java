/*
 * Shows one page of the five-page permission slider. The page index comes in the arguments set by
 * SliderPagerAdapter and picks the title, description and icon at the same position in three
 * parallel resource arrays.
 */
package app.contacts.sync.slider;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralelix.wakanda.R;

public class SliderItemFragment extends Fragment {
    /**
     * Stays 0, the first page, when the fragment has no arguments.
     */
    public int position;
    /**
     * Entry i of TITLES, DESCRIPTIONS and ICONS belongs to page i, so the three arrays must keep
     * the same order and length.
     */
    public static final int[] TITLES = {
            R.string.read_contacts,
            R.string.camera,
            R.string.rec_audio,
            R.string.storage_media,
            R.string.use_location
    };
    public static final int[] DESCRIPTIONS = {
            R.string.read_contacts_msg,
            R.string.camera_permission_msg,
            R.string.audio_permission_msg,
            R.string.storage_media_msg,
            R.string.location_permission_help
    };
    public static final int[] ICONS = {
            R.drawable.ic_contacts_book,
            R.drawable.ic_camera_access,
            R.drawable.ic_record_audio,
            R.drawable.ic_storage_access,
            R.drawable.ic_location_recieve
    };
    public static final int[] BACKGROUNDS = {
            R.drawable.balloon_outgoing_white,
            R.drawable.gradient_square,
            R.drawable.gradient_curved_background,
            R.drawable.gradient_square
    };

    public SliderItemFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The key must match the one that SliderPagerAdapter.getItem writes.
            position = getArguments().getInt("slider-position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_slider_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every page uses the first background, whatever its position.
        view.setBackground(requireActivity().getDrawable(BACKGROUNDS[0]));
        TextView titleView = view.findViewById(R.id.textView);
        TextView descView = view.findViewById(R.id.textView2);
        // LinkMovementMethod makes links in the description respond to taps, and the next line
        // colours them with R.color.wak_blue.
        descView.setMovementMethod(LinkMovementMethod.getInstance());
        descView.setLinkTextColor(getActivity().getResources().getColor(R.color.wak_blue));
        ImageView iconView = view.findViewById(R.id.imageView);

        // The index must stay below 5. The adapter's count keeps it there, and a larger value
        // would throw ArrayIndexOutOfBoundsException.
        titleView.setText(TITLES[position]);
        descView.setText(DESCRIPTIONS[position]);
        iconView.setImageResource(ICONS[position]);
    }
}
