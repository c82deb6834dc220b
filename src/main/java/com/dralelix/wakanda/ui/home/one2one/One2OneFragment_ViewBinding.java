/*
 * Binds One2OneFragment's image by hand: the constructor finds gifIV in the source view and stores
 * it in imgGif, and unbind clears it.
 */
package com.dralelix.wakanda.ui.home.one2one;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.dralelix.wakanda.R;

import butterknife.internal.Utils;

public class One2OneFragment_ViewBinding implements Unbinder {
  public One2OneFragment target;

  public One2OneFragment_ViewBinding( One2OneFragment target,  View source) {
    this.target = target;

    target.imgGif = Utils.findRequiredViewAsType(source, R.id.gifIV, "field 'imgGif'", ImageView.class);
  }

  @Override
  public void unbind() {
    One2OneFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgGif = null;
  }
}
