package com.dralelix.wakanda.ui.home.addLocation;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dralelix.wakanda.R;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import app.model.misc.TripleValueHolder;

/**
 * Picks the location of a post being written. The typed place is found through the device's
 * Geocoder and goes back to WritePostFragment or WriteDiscoverFragment as a sticky
 * TripleValueHolder, as they send it: firstValue its latitude, secondValue its longitude,
 * thirdValue the name, the label shown after "at".
 */
public class AddLocationFragment extends Fragment {

    public EditText placeName;
    public EditText placeAddress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_location, container, false);
        placeName = rootView.findViewById(R.id.edt_location_name);
        placeAddress = rootView.findViewById(R.id.edt_location_address);
        rootView.findViewById(R.id.btn_location_done).setOnClickListener(v -> {
            String name = placeName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                placeName.setError(getString(R.string.location));
                return;
            }
            String address = placeAddress.getText().toString().trim();
            List<Address> found;
            try {
                found = new Geocoder(requireContext(), Locale.getDefault())
                        .getFromLocationName(TextUtils.isEmpty(address) ? name : name + ", " + address, 1);
            } catch (IOException e) {
                found = null;
            }
            if (found == null || found.isEmpty()) {
                placeAddress.setError(getString(R.string.location_not_found));
                return;
            }
            TripleValueHolder holder = new TripleValueHolder();
            holder.firstValue = String.valueOf(found.get(0).getLatitude());
            holder.secondValue = String.valueOf(found.get(0).getLongitude());
            holder.thirdValue = name;
            EventBus.getDefault().postSticky(holder);
            requireActivity().onBackPressed();
        });
        return rootView;
    }
}
