/*
 * Fills `WalletMainFragment`'s tab layout, pager, QR image and close image from the inflated
 * layout, and routes taps on the two images to `setImgQrCode` and `setImgCloseButton`. `unbind`
 * nulls those four fields and removes both listeners. It may run only once, since a second call
 * finds `target` null and throws `IllegalStateException`. `viewQrCode` and `viewCloseButton` keep
 * the tapped views for that removal.
 */
package com.dralelix.wakanda.ui.home.wallet;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.dralelix.wakanda.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;


public class WalletMainFragment_ViewBinding implements Unbinder {
  public WalletMainFragment target;

  public View viewQrCode;

  public View viewCloseButton;

  public WalletMainFragment_ViewBinding(final WalletMainFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.postViewPager = Utils.findRequiredViewAsType(source, R.id.post_view_pager, "field 'postViewPager'", ViewPager.class);
    // One lookup serves both the `imgQrCode` field and the `setImgQrCode` click, so the view is
    // fetched once and then cast.
    view = Utils.findRequiredView(source, R.id.img_qr, "field 'imgQrCode' and method 'setImgQrCode'");
    target.imgQrCode = Utils.castView(view, R.id.img_qr, "field 'imgQrCode'", ImageView.class);
    viewQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setImgQrCode();
      }
    });
    // The close image is handled the same way: a single lookup feeds both the field and the click
    // handler.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgCloseButton' and method 'setImgCloseButton'");
    target.imgCloseButton = Utils.castView(view, R.id.img_close, "field 'imgCloseButton'", ImageView.class);
    viewCloseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setImgCloseButton();
      }
    });
  }

  @Override
  public void unbind() {
    WalletMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.postViewPager = null;
    target.imgQrCode = null;
    target.imgCloseButton = null;

    // Detaching the listeners drops their references to the fragment, so the views no longer keep
    // it reachable.
    viewQrCode.setOnClickListener(null);
    viewQrCode = null;
    viewCloseButton.setOnClickListener(null);
    viewCloseButton = null;
  }
}
