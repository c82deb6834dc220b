/*
 * Connects SearchPayFragment's four view fields to the inflated layout and makes the back icon
 * perform a back press. unbind clears those fields and the click listener, and a second call
 * throws.
 */
package com.dralelix.wakanda.ui.home.wallet.pay_money.search_pay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

public class SearchPayFragment_ViewBinding implements Unbinder {
  public SearchPayFragment target;

  public View icBackView;

  public SearchPayFragment_ViewBinding(final SearchPayFragment target, View source) {
    this.target = target;

    View view;
    target.textSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'textSearch'", CustomFontEditText.class);
    target.contactRecycler = Utils.findRequiredViewAsType(source, R.id.contacts_recycler, "field 'contactRecycler'", RecyclerView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolBarTitle'", CustomFontTextView.class);
    target.textNoContacts = Utils.findRequiredViewAsType(source, R.id.text_no_contacts, "field 'textNoContacts'", CustomFontTextView.class);
    // The back icon is not stored in a fragment field; it is kept here only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.ic_back, "method 'setBackClick'");
    icBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // requireActivity throws if the fragment is no longer attached.
        target.requireActivity().onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    SearchPayFragment target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textSearch = null;
    target.contactRecycler = null;
    target.toolBarTitle = null;
    target.textNoContacts = null;

    icBackView.setOnClickListener(null);
    icBackView = null;
  }
}
