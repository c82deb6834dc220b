/*
 * Binds five views of the upgrade layout into UpgradeFragment fields. It makes both the close
 * image and the parent layout dismiss the pay dialog when it is open. unbind nulls those fields
 * and detaches both listeners.
 */
package com.dralelix.wakanda.ui.Settings.upgrade;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

public class UpgradeFragment_ViewBinding implements Unbinder {
    public UpgradeFragment target;
    public View closeButton;
    public View parentLayoutView;

    public UpgradeFragment_ViewBinding(UpgradeFragment target, View source) {
        this.target = target;

        // Each findRequiredViewAsType throws when the id is missing or the view has another type,
        // so fragment_upgrade must match all five.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'indicator'", TabLayout.class);
        target.bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_pay_options, "field 'bottom_sheet'", RelativeLayout.class);
        target.title_pay = Utils.findRequiredViewAsType(source, R.id.ll_title_pay, "field 'title_pay'", CustomFontTextView.class);
        target.upgradeTitle = Utils.findRequiredViewAsType(source, R.id.upgrade_sub_text, "field 'upgradeTitle'", CustomFontTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.image_close, "method 'setImageClose'");
        closeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // payDialog is created in onCreateView after ButterKnife.bind returns. It is null
                // while this constructor runs but is set before any click can arrive.
                if (target.payDialog.isShowing()) {
                    target.payDialog.dismiss();
                }
            }
        });
        // A tap anywhere on the parent layout acts like tapping outside the sheet and closes the
        // pay dialog.
        view = Utils.findRequiredView(source, R.id.parent_layout, "method 'setMainLayoutClick'");
        parentLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (target.payDialog.isShowing()) {
                    target.payDialog.dismiss();
                }
            }
        });
    }
    @Override
    public void unbind() {
        UpgradeFragment target = this.target;
        // A second unbind throws, so each binding supports exactly one teardown.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.viewPager = null;
        target.indicator = null;
        target.bottom_sheet = null;
        target.title_pay = null;
        target.upgradeTitle = null;
        // Detaching the listeners keeps the views from holding the fragment through these
        // handlers.
        closeButton.setOnClickListener(null);
        closeButton = null;
        parentLayoutView.setOnClickListener(null);
        parentLayoutView = null;
    }
}
