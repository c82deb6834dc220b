/*
 * Connects ScanQrFragment's view fields and its two buttons to views in the inflated layout, and
 * undoes this in unbind. The constructor looks up each view by id. It makes the back icon perform
 * a back press, and makes the start button open EnterMoneyFragment with the scanned contact or
 * show a prompt toast instead. unbind clears the fragment's fields and both listeners, and a
 * second call throws.
 */
package com.dralelix.wakanda.ui.home.wallet.pay_money.read_qr;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.wallet.enter_money.EnterMoneyFragment;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import java.util.Objects;

public class ScanQrFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already cleared.
   */
  public ScanQrFragment target;

  public View icBackView;

  public View startBtnView;

  public ScanQrFragment_ViewBinding(final ScanQrFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is absent or its view has another
    // type.
    target.cameraPreview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'cameraPreview'", SurfaceView.class);
    target.txtResult = Utils.findRequiredViewAsType(source, R.id.txt_result, "field 'txtResult'", CustomFontTextView.class);
    target.txtAccountName = Utils.findRequiredViewAsType(source, R.id.txt_ac_name, "field 'txtAccountName'", CustomFontTextView.class);
    target.imageProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imageProfile'", CircleImageView.class);
    // One lookup serves both the imgBack field and the back click handler.
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'imgBack' and method 'setImgBack'");
    target.imgBack = Utils.castView(view, R.id.ic_back, "field 'imgBack'", ImageView.class);
    icBackView = view;
    // The debouncing listener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Throws if the fragment is no longer attached to an activity.
        Objects.requireNonNull(target.getActivity()).onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.startBtn, "method 'setProceedPayment'");
    startBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Proceed only once a scanned account has been resolved
        if (target.contact != null && target.txtAccountName.getText().length() > 0) {
          EnterMoneyFragment enterMoneyFragment = new EnterMoneyFragment();
          Bundle bundle = new Bundle();
          // The contact is passed as a Parcelable under this key, which the receiving fragment
          // must read back.
          bundle.putParcelable("com.dralelix.wakanda.ui.home.wallet.pay_money", target.contact);
          target.activity.openFragment(enterMoneyFragment, bundle);
        } else {
          // Without a resolved contact and a shown name, the user is told to scan a code instead.
          target.activity.showShortErrorToast(target.getString(R.string.scan_wakanda_qr));
        }
      }
    });
  }

  @Override
  public void unbind() {
    ScanQrFragment target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraPreview = null;
    target.txtResult = null;
    target.txtAccountName = null;
    target.imageProfile = null;
    target.imgBack = null;

    // Removing the listeners drops the click handlers' references to the fragment.
    icBackView.setOnClickListener(null);
    icBackView = null;
    startBtnView.setOnClickListener(null);
    startBtnView = null;
  }
}
