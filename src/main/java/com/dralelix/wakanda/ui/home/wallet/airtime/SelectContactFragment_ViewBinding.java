/*
 * Connects SelectContactFragment's recycler and search field to its inflated layout, and unbind
 * sets both back to null. Both lookups are required, so a layout lacking either id makes binding
 * throw.
 */
package com.dralelix.wakanda.ui.home.wallet.airtime;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;

public class SelectContactFragment_ViewBinding implements Unbinder {
    public SelectContactFragment target;

    public SelectContactFragment_ViewBinding(SelectContactFragment target, View source) {
        this.target = target;

        // Each view is looked up and cast to its declared type; a view of a different type also
        // makes binding fail.
        target.contactRecycler = Utils.findRequiredViewAsType(source, R.id.contacts_recycler, "field 'contactRecycler'", RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'etSearch'", CustomFontEditText.class);
    }

    @Override
    public void unbind() {
        SelectContactFragment target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contactRecycler = null;
        target.etSearch = null;
    }
}
