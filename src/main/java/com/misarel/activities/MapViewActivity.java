/*
 * Shows one location on a map. onCreate reads latitude and longitude from the starting intent into
 * the location field and asks the map fragment for its map asynchronously. onMapReady, which runs
 * once the map is available, drops a pin at that point and moves the camera onto it. A missing
 * extra defaults to 0.0, so an intent without coordinates shows latitude 0, longitude 0.
 */
package com.misarel.activities;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LayoutRes;

import androidx.fragment.app.FragmentActivity;

public class MapViewActivity extends FragmentActivity implements OnMapReadyCallback {
    public LatLng location;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_mapview);
        Intent intent = getIntent();
        double latitude = intent.getDoubleExtra("latitude", 0.0);
        double longitude = intent.getDoubleExtra("longitude", 0.0);
        location = new LatLng(latitude, longitude);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(IdRes.view_map);
        // onMapReady runs later, after location has already been set above.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap
                .addMarker(new MarkerOptions().position(location).icon(BitmapDescriptorFactory.fromResource(DrawableIds.pin_small)));
        // Fixed view centred on the pin: zoom level 14, bearing 360 and a 15-degree tilt.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(location)
                .zoom(14)
                .bearing(360)
                .tilt(15)
                .build();
        // moveCamera jumps straight to the position without animating.
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }
}
