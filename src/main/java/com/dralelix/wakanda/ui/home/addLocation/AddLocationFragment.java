package com.dralelix.wakanda.ui.home.addLocation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dralelix.wakanda.R;

import org.greenrobot.eventbus.EventBus;

import app.model.misc.TripleValueHolder;

/**
 * Picks the location of a post being written. The chosen place goes back to WritePostFragment or
 * WriteDiscoverFragment as a sticky TripleValueHolder: firstValue the place name, secondValue its
 * address, thirdValue the label shown after "at".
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
            TripleValueHolder holder = new TripleValueHolder();
            holder.firstValue = name;
            holder.secondValue = placeAddress.getText().toString().trim();
            holder.thirdValue = name;
            EventBus.getDefault().postSticky(holder);
            requireActivity().onBackPressed();
        });
        return rootView;
    }
}
