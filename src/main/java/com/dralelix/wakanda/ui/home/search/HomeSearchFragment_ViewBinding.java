/*
 * Binds the search fragment's views by resource id and wires the clear button. The constructor
 * finds each required view, casts it to its field type, and throws if it is missing. unbind undoes
 * all of this exactly once.
 */
package com.dralelix.wakanda.ui.home.search;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.widgets.font.CustomFontEditText;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import java.util.ArrayList;

public class HomeSearchFragment_ViewBinding implements Unbinder {
  public HomeSearchFragment target;

  public View viewBtnClear;

  /**
   * source is the fragment's inflated root, and each view must exist in it.
   */
  public HomeSearchFragment_ViewBinding(final HomeSearchFragment target, View source) {
    this.target = target;

    View view;
    target.textNoResults = Utils.findRequiredViewAsType(source, R.id.txt_no_contacts, "field 'textNoResults'", CustomFontTextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'edtSearch'", CustomFontEditText.class);
    target.userRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_recycler, "field 'userRecyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarHome, "field 'toolbar'", Toolbar.class);
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.text_toolbar, "field 'toolbarText'", CustomFontTextView.class);
    target.textFriends = Utils.findRequiredViewAsType(source, R.id.title_friends, "field 'textFriends'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btClear' and method 'setBtClear'");
    target.btClear = Utils.castView(view, R.id.btn_clear, "field 'btClear'", Button.class);
    viewBtnClear = view;
    // Clearing the text fires the fragment's watcher with empty text, which hides the button. The
    // rows are then replaced by an empty list, so the list shows nothing and the no-results text
    // stays hidden.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.edtSearch.setText("");
        target.users = new ArrayList<>();
        target.displayUsers(target.users);
      }
    });
  }

  @Override
  public void unbind() {
    HomeSearchFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textNoResults = null;
    target.edtSearch = null;
    target.userRecyclerView = null;
    target.toolbar = null;
    target.toolbarText = null;
    target.textFriends = null;
    target.btClear = null;

    // Removing the listener drops its reference to the fragment held through the button.
    viewBtnClear.setOnClickListener(null);
    viewBtnClear = null;
  }
}
