/*
 * Connects ViewPlanFragment's five view fields and two click handlers to its layout, and clears
 * them again. Tapping the operator name opens AirtimeOperatorsFragment with the plan screen's
 * countryId, and tapping the close image presses back. unbind nulls the fields, removes both
 * listeners and throws if called again.
 */
package com.dralelix.wakanda.ui.home.wallet.airtime.view_plan;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.wallet.airtime.operator_selection.AirtimeOperatorsFragment;
import com.dralelix.wakanda.utils.widgets.CircleImageView;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import java.util.Objects;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ViewPlanFragment_ViewBinding implements Unbinder {
  public ViewPlanFragment target;

  public View imgCloseView;

  public View operatorNameView;

  public ViewPlanFragment_ViewBinding(final ViewPlanFragment target, View source) {
    this.target = target;

    View view;
    target.amountRecycler = Utils.findRequiredViewAsType(source, R.id.amount_recycler, "field 'amountRecycler'", RecyclerView.class);
    target.operatorDetailsLayout = Utils.findRequiredViewAsType(source, R.id.operator_details, "field 'operatorDetailsLayout'", RelativeLayout.class);
    target.imageOperator = Utils.findRequiredViewAsType(source, R.id.img_operator, "field 'imageOperator'", CircleImageView.class);
    // A single lookup serves as both a field and a click target, so the view is found first and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.text_selected_operator_name, "field 'textOperatorName' and method 'setOperatorClick'");
    target.textOperatorName = Utils.castView(view, R.id.text_selected_operator_name, "field 'textOperatorName'", CustomFontTextView.class);
    operatorNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        Bundle bundle = new Bundle();
        // countryId is null when the plan list argument was missing. The operators screen then
        // shows an error toast instead of loading.
        bundle.putString("country_id", target.countryId);
        // Relies on target.activity, which is set in the plan fragment's onCreate.
        target.activity.openFragment(new AirtimeOperatorsFragment(), bundle);
      }
    });
    target.textNumber = Utils.findRequiredViewAsType(source, R.id.text_mobile, "field 'textNumber'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'setImageBackClick'");
    imgCloseView = view;
    // Debounced, so a fast double tap produces a single back press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        Objects.requireNonNull(target.getActivity()).onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    ViewPlanFragment target = this.target;
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountRecycler = null;
    target.operatorDetailsLayout = null;
    target.imageOperator = null;
    target.textOperatorName = null;
    target.textNumber = null;

    // The anonymous listeners capture target, so they are removed along with the field references.
    operatorNameView.setOnClickListener(null);
    operatorNameView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
