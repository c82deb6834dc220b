/*
 * Binds BankCountryFragment to its layout: the constructor finds the country recycler and the
 * search field and makes the close image go back. unbind reverses each of these steps.
 */
package com.dralelix.wakanda.ui.home.wallet.bank_transfer.bank_country_selection;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;

import java.util.Objects;

public class BankCountryFragment_ViewBinding implements Unbinder {
    public BankCountryFragment target;

    public View viewImgClose;

    @UiThread
    public BankCountryFragment_ViewBinding(final BankCountryFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing, so a layout that does not match fails at bind
        // time rather than later.
        target.countryRecycler = Utils.findRequiredViewAsType(source, R.id.country_recycler, "field 'countryRecycler'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'etSearch'", CustomFontEditText.class);
        view = Utils.findRequiredView(source, R.id.img_close, "method 'setImageClose'");
        viewImgClose = view;
        // Debouncing ignores fast repeat taps, and requireNonNull throws if the fragment has lost
        // its activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                Objects.requireNonNull(target.getActivity()).onBackPressed();
            }
        });

    }

    @Override
    public void unbind() {
        BankCountryFragment target = this.target;
        // target serves as the bound flag: it is set to null first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.countryRecycler = null;
        target.etSearch = null;

        // Removing the listener drops the close image's reference to the fragment once it is
        // unbound.
        viewImgClose.setOnClickListener(null);
        viewImgClose = null;
    }
}
