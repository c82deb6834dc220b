/*
 * Stand-in for the Places SDK's autocomplete screen (there is no Places service here): a plain
 * search box whose typed place the device's Geocoder finds, with a row for each address found.
 * The picked row goes back as a Place (name as typed, coordinates and id from the address) with
 * RESULT_OK; a place the geocoder doesn't know is said so on the screen; Back answers
 * RESULT_CANCELED.
 */
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    private EditText query;
    private TextView message;
    private LinearLayout results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        query = new EditText(this);
        query.setHint("Search a place");
        query.setSingleLine();
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        query.setOnEditorActionListener((view, action, event) -> {
            search(query.getText().toString().trim());
            return true;
        });
        message = new TextView(this);
        results = new LinearLayout(this);
        results.setOrientation(LinearLayout.VERTICAL);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        int padding = padding();
        screen.setPadding(padding, padding, padding, padding);
        screen.addView(query);
        screen.addView(message);
        screen.addView(results);
        setContentView(screen);
    }

    private int padding() {
        return (int) (16 * getResources().getDisplayMetrics().density);
    }

    private void search(String name) {
        results.removeAllViews();
        message.setText("");
        if (name.isEmpty()) return;
        List<Address> found;
        try {
            found = new Geocoder(this, Locale.getDefault()).getFromLocationName(name, 5);
        } catch (IOException e) {
            found = new ArrayList<>();
        }
        if (found == null || found.isEmpty()) {
            message.setText("No place found for \"" + name + "\"");
            return;
        }
        for (Address address : found) {
            TextView row = new TextView(this);
            row.setPadding(0, padding() / 2, 0, padding() / 2);
            row.setText(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : name);
            row.setOnClickListener(v -> {
                LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
                Place place = new Place(latLng.latitude + "," + latLng.longitude, name, latLng);
                setResult(RESULT_OK, new Intent().putExtra(Autocomplete.EXTRA_PLACE, place));
                finish();
            });
            results.addView(row);
        }
    }
}
