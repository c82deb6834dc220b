/*
 * Wires click handlers onto FilterFragment's layout: the constructor finds the filter button and
 * the location field in the source view and gives each a debounced listener, and unbind detaches
 * them and drops the view references. The location handler starts the same full-screen place
 * autocomplete as the fragment, with request code 1, so FilterFragment.onActivityResult handles
 * its result.
 */
package com.dralelix.wakanda.ui.home.post_filter;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.dralelix.wakanda.R;

import java.util.Arrays;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FilterFragment_ViewBinding implements Unbinder {
  public FilterFragment target;

  public View filterButtonView;

  public View locationView;

  public FilterFragment_ViewBinding( final FilterFragment target,  View source) {
    this.target = target;

    View view;
    // findRequiredView looks the view up by id; the string only names it in the error raised when
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.filterBtn, "method 'onClickTxtStatusPostBack'");
    filterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View clicked) {
        // The bound click handler does nothing.
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_location, "method 'searchLocation'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick( View clicked) {
        List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);
        target.startActivityForResult(new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN,
            placeFields).build(target.rootView.getContext()), 1);
      }
    });
  }

  @Override
  public void unbind() {
    // Checking and clearing target first makes a repeated unbind throw before it touches the
    // already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    filterButtonView.setOnClickListener(null);
    filterButtonView = null;
    locationView.setOnClickListener(null);
    locationView = null;
  }
}
