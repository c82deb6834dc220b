/*
 * Connects RalravoFragmentTv to its layout. The constructor assigns the required WebView to
 * mWebView and throws if that id is missing or holds another view type. unbind nulls the field.
 */
package com.dralelix.wakanda.ui.ralravo.live_tv;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;

public class RalravoFragmentTv_ViewBinding implements Unbinder {
  public RalravoFragmentTv target;

  @UiThread
  public RalravoFragmentTv_ViewBinding(RalravoFragmentTv target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.fragment_main_webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RalravoFragmentTv target = this.target;
    // Clearing a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
