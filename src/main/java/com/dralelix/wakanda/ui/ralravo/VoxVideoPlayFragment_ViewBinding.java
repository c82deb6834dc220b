/*
 * Binds the close_video_page view of VoxVideoPlayFragment's layout so that a debounced click runs
 * the host activity's back handling, and removes that listener again on unbind.
 */
package com.dralelix.wakanda.ui.ralravo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;

import java.util.Objects;

public class VoxVideoPlayFragment_ViewBinding implements Unbinder {

  public VoxVideoPlayFragment target;
  public View closeButton;

  public VoxVideoPlayFragment_ViewBinding(final VoxVideoPlayFragment target, View source){
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the string only names the
    // binding in that error.
    view = Utils.findRequiredView(source, R.id.close_video_page, "method 'setClose'");
    this. closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Goes through RalravoActivity.onBackPressed, so in fullscreen the click leaves fullscreen
        // rather than closing; requireNonNull fails if the fragment is detached.
        Objects.requireNonNull(target.getActivity()).onBackPressed();
      }
    });
  }

  @Override
  public void unbind(){
    // A second unbind throws, because the first one cleared target.
    if(this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else{
      this.target = null;
      this.closeButton.setOnClickListener(null);
      this.closeButton = null;
    }
  }
}
