/*
 * Wires ChatMainFragment to its inflated layout and reverses that in unbind. The constructor looks
 * up the tab layout, pager and header view by id and attaches a click handler to the close image.
 * ButterKnife.bind creates this object, and the fragment calls unbind once per binding.
 */
package com.dralelix.wakanda.ui.home.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.utils.BadgedTabLayout;
import com.dralelix.wakanda.utils.widgets.CustomViewPager;
import com.dralelix.wakanda.utils.widgets.font.CustomFontTextView;

import java.util.Objects;

public class ChatMainFragment_ViewBinding implements Unbinder {
  public ChatMainFragment target;

  public View viewImgClose;

  public ChatMainFragment_ViewBinding(final ChatMainFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", BadgedTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.txtHeading = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'txtHeading'", CustomFontTextView.class);
    // Required lookup: a layout without img_close throws here during binding instead of failing
    // later on a click.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'clickBack'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Presses back on the host activity; requireNonNull throws if the fragment is no longer
        // attached when the click arrives.
        Objects.requireNonNull(target.getActivity()).onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    ChatMainFragment target = this.target;
    // Nulling target before anything else makes a repeated unbind fail fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.txtHeading = null;

    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
  }
}
