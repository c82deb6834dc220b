/*
 * Binds ChatContactFragment's list, empty-state text and sync button by id. It also makes the
 * search text open a SearchPayFragment through the host activity, with the fragment's full contact
 * list in its arguments. unbind clears the bound fields and the click listener, and throws if it
 * is called twice.
 */
package com.dralelix.wakanda.ui.home.chat.chat_contacts;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.wallet.pay_money.search_pay.SearchPayFragment;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import java.util.ArrayList;

public class ChatContactFragment_ViewBinding implements Unbinder {
  public ChatContactFragment target;

  public View viewTxtSearch;

  public ChatContactFragment_ViewBinding(final ChatContactFragment target, View source) {
    this.target = target;

    View view;
    target.contactRecycler = Utils.findRequiredViewAsType(source, R.id.contacts_recycler, "field 'contactRecycler'", RecyclerView.class);
    target.txtNoContacts = Utils.findRequiredViewAsType(source, R.id.txt_no_contacts, "field 'txtNoContacts'", CustomFontTextView.class);
    target.btSyncContacts = Utils.findRequiredViewAsType(source, R.id.bt_sync_contacts, "field 'btSyncContacts'", CustomFontTextView.class);
    // Required lookup: a layout without txt_search fails during binding.
    view = Utils.findRequiredView(source, R.id.txt_search, "method 'setSearchClick'");
    viewTxtSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        SearchPayFragment searchPayFragment = new SearchPayFragment();
        Bundle bundle = new Bundle();
        // The raw cast requires deviceContacts to be an ArrayList or null; it stays null until
        // showContacts receives a non-empty list.
        bundle.putParcelableArrayList("com.dralelix.wakanda.ui.home.chat.chat_contacts",
                (ArrayList) target.deviceContacts);
        // homeActivity is set in the fragment's onCreate, which runs before the view is bound.
        target.homeActivity.openFragment(searchPayFragment, bundle);
      }
    });
  }

  @Override
  public void unbind() {
    ChatContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactRecycler = null;
    target.txtNoContacts = null;
    target.btSyncContacts = null;

    // Removing the listener means the released view no longer refers to the fragment.
    viewTxtSearch.setOnClickListener(null);
    viewTxtSearch = null;
  }
}
