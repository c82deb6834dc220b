/*
 * Binds a permission-request fragment's views from an inflated layout and passes button taps to
 * the Dexter permission library, choosing which Android permission to ask for from the pager's
 * current page. The constructor fills the fragment's pager, tabs, button and parent layout fields
 * and attaches a debounced click listener. Unbind later clears those same fields and the listener,
 * and can succeed only once per binding.
 */
package com.dralelix.wakanda.ui.login;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterBuilder;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CustomViewPager;

import app.login.permission.MultiplePermissionsHandler;
import app.login.permission.SinglePermissionHandler;

public class PermissionRequestFragment_ViewBinding implements Unbinder {
  public PermissionRequestFragment target;

  /**
   * Keeps the button view separately so unbind can still detach its click listener after the
   * fragment's own field is nulled.
   */
  public View buttonView;

  public PermissionRequestFragment_ViewBinding(final PermissionRequestFragment target,
      View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pagerIntroSlider, "field 'viewPager'", CustomViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    // The lookup fails if the id is missing from the layout, so the message names both the field
    // and the click handler that depend on it.
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'setButtonClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        PermissionRequestFragment fragment = target;
        int currentItem = fragment.viewPager.getCurrentItem();
        String permissionName = "android.permission.READ_EXTERNAL_STORAGE";
        // Page 3 is the only page that requests two permissions together, so it takes the
        // multiple-permission path with an error callback and runs on the same thread.
        if (currentItem == 3) {
          // The storage page asks for read and write access together
          Dexter.withActivity(fragment.getActivity())
              .withPermissions("android.permission.READ_EXTERNAL_STORAGE",
                  "android.permission.WRITE_EXTERNAL_STORAGE")
              .withListener(new MultiplePermissionsHandler(fragment))
              .withErrorListener(error -> fragment.onPermissionError(error))
              .onSameThread()
              .check();
        } else {
          DexterBuilder.Permission permission = Dexter.withActivity(fragment.getActivity());
          // Single-permission pages map by index: 0 contacts, 1 camera, 2 audio, 4 fine location;
          // for example, page 2 asks for RECORD_AUDIO.
          if (currentItem != 0) {
            if (currentItem != 1) {
              if (currentItem != 2) {
                if (currentItem != 3) {
                  permissionName = currentItem != 4 ? "" : "android.permission.ACCESS_FINE_LOCATION";
                }
              } else {
                permissionName = "android.permission.RECORD_AUDIO";
              }
            } else {
              permissionName = "android.permission.CAMERA";
            }
          } else {
            permissionName = "android.permission.READ_CONTACTS";
          }
          permission.withPermission(permissionName)
              .withListener(new SinglePermissionHandler(fragment, currentItem))
              .check();
        }
      }
    });
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PermissionRequestFragment target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.button = null;
    target.parentLayout = null;

    // Detaching the listener drops the anonymous class's captured reference to the fragment.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
