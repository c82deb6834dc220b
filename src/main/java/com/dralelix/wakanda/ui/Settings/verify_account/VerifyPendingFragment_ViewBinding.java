/*
 * Binds VerifyPendingFragment's status image and two texts by id and makes the close button act
 * like the back key. unbind clears them once and throws IllegalStateException on a second call.
 */
package com.dralelix.wakanda.ui.Settings.verify_account;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import java.util.Objects;

public class VerifyPendingFragment_ViewBinding implements Unbinder {
  public VerifyPendingFragment target;

  public View closeButton;

  public VerifyPendingFragment_ViewBinding(VerifyPendingFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type.
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.textHeading = Utils.findRequiredViewAsType(source, R.id.text_status_heading, "field 'textHeading'", CustomFontTextView.class);
    target.textDetail = Utils.findRequiredViewAsType(source, R.id.text_status_detail, "field 'textDetail'", CustomFontTextView.class);
    closeButton = Utils.findRequiredView(source, R.id.button_close, "method 'setClose'");
    // The debouncing listener ignores a second tap that arrives before the first is handled.
    closeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View button) {
          // Throws NullPointerException if the fragment has been detached from its activity.
          Objects.requireNonNull(target.getActivity()).onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target and nulling the field first makes a second unbind throw instead of clearing
    // twice.
    VerifyPendingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgStatus = null;
    target.textHeading = null;
    target.textDetail = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
