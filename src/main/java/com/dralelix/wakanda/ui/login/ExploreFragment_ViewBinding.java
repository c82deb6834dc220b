/*
 * Binds ExploreFragment's spinner and start button and handles start clicks. A click runs its
 * checks in order: a rooted device stops with a snackbar, then a missing network stops with a
 * connection-failure snackbar. Only if both pass does it apply the selected language and check the
 * fragment's permission list, then open SigninFragment or PermissionRequestFragment. unbind undoes
 * the field and listener bindings.
 */
package com.dralelix.wakanda.ui.login;

import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralelix.wakanda.R;

import app.util.NetworkUtils;

import java.util.ArrayList;

public class ExploreFragment_ViewBinding implements Unbinder {
  public ExploreFragment target;

  public View startButton;

  @UiThread
  public ExploreFragment_ViewBinding(final ExploreFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType fails when the view is missing or has another type.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.startBtn, "method 'clickStart'");
    startButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        if (target.rootDetector.isRooted()) {
          target.loginActivity.showErrorSnackbar(target.rootView, target.getString(R.string.rooted_msg));
        } else if (NetworkUtils.isNetworkAvailable(target.rootView.getContext())) {
          target.spinner.getSelectedItemPosition();
          // Unlike the fragment's spinner listener, default maps position 0 and any other value
          // (for example -1 when nothing is selected) to "en".
          switch (target.spinner.getSelectedItemPosition()) {
            case 1:
              target.loginActivity.setAppLanguage("es");
              break;
            case 2:
              target.loginActivity.setAppLanguage("pt");
              break;
            case 3:
              target.loginActivity.setAppLanguage("fr");
              break;
            default:
              target.loginActivity.setAppLanguage("en");
              break;
          }
          final ArrayList<String> permissionNotGranted = new ArrayList<>();
          // Gathers every listed permission that is not granted; for example, if only CAMERA is
          // denied, the list has one entry and PermissionRequestFragment is shown.
          for (String permission : target.permissions) {
            if (ContextCompat.checkSelfPermission(target.rootView.getContext(), permission)
                != PackageManager.PERMISSION_GRANTED) {
              permissionNotGranted.add(permission);
            }
          }
          if (permissionNotGranted.isEmpty()) {
            target.loginActivity.addFragment(new SigninFragment(), true, null);
          } else {
            target.loginActivity.addFragment(new PermissionRequestFragment(), false, null);
          }
        } else {
          target.loginActivity.showErrorSnackbar(target.rootView,
              target.rootView.getContext().getResources().getString(R.string.connection_failure));
        }
      }
    });
  }

  @Override
  public void unbind() {
    ExploreFragment target = this.target;
    // A second unbind call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;

    // Detaching the listener stops the button from keeping a reference to the fragment through the
    // handler.
    startButton.setOnClickListener(null);
    startButton = null;
  }
}
