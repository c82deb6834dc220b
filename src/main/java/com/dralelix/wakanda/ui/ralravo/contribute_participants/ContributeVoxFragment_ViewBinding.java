/*
 * Binds the fragment's avatar, name, currency and amount views from the inflated layout, and
 * attaches click listeners so the start button calls setContributeButton and the back button calls
 * setImageButtonBack. The two buttons are kept in fields so unbind can detach their listeners.
 * Unbind also nulls the four view fields and can run only once.
 */
package com.dralelix.wakanda.ui.ralravo.contribute_participants;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import app.binding.butterknife.DebouncedClickListener;
import butterknife.internal.Utils;

@SuppressWarnings("ALL")
public class ContributeVoxFragment_ViewBinding implements Unbinder {
  public ContributeVoxFragment target;

  /**
   * Kept so unbind can remove the start listener, which holds the target through the anonymous
   * class.
   */
  public View startButton;

  public View backButton;

  @UiThread
  public ContributeVoxFragment_ViewBinding(final ContributeVoxFragment target, View source) {
    this.target = target;

    // Reused for each button lookup; the string passed to findRequiredView names the handler
    // method in the error raised when the id is absent.
    View view;
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'profileImage'", CircleImageView.class);
    target.txtProfileName = Utils.findRequiredViewAsType(source, R.id.txt_contact_name, "field 'txtProfileName'", CustomFontTextView.class);
    target.txtCurrency = Utils.findRequiredViewAsType(source, R.id.txt_currency, "field 'txtCurrency'", CustomFontTextView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'etAmount'", CustomFontEditText.class);
    view = Utils.findRequiredView(source, R.id.startBtn, "method 'setContributeButton'");
    startButton = view;
    // Clicks go through DebouncedClickListener, whose onSingleClick forwards to the fragment's
    // handler.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View clicked) {
        target.setContributeButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_back, "method 'setImageButtonBack'");
    backButton = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onSingleClick(View clicked) {
        target.setImageButtonBack();
      }
    });
  }

  @Override
  public void unbind() {
    ContributeVoxFragment target = this.target;
    // Unbinding twice throws, since this.target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.txtProfileName = null;
    target.txtCurrency = null;
    target.etAmount = null;

    // Detaching each listener before dropping the button lets the view stop holding the anonymous
    // listener and, through it, the fragment.
    startButton.setOnClickListener(null);
    startButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
