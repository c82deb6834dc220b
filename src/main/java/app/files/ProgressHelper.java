/*
 * Wraps one non-cancelable spinner dialog around a context, and dismiss closes whichever dialog
 * show opened last.
 */
package app.files;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Helper class for initializing progress dialog
 */
public class ProgressHelper {

  public Context context;
  public ProgressDialog progressDialog;

  public ProgressHelper(@NonNull Context context) {
    this.context = context;
  }

  public void dismiss() {
    if (progressDialog != null)
      progressDialog.dismiss();
  }

  /**
   * Each call makes a new dialog and replaces the stored one, so only the latest can be dismissed,
   * and title must not be null because isEmpty is called on it.
   */
  public void show(String title, @NonNull String message) {
    progressDialog = new ProgressDialog(context);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setCancelable(false);
    if (!title.isEmpty())
      progressDialog.setTitle(title);
    progressDialog.setMessage(message);
    progressDialog.show();
  }
}
