/*
 * Click handler for a dialog's cancel control: it closes the dialog it was built with and does
 * nothing else.
 */
package app.post.ui;

import android.app.Dialog;
import android.view.View;

public class CancelClickListener implements View.OnClickListener {

  public final Dialog dialog;

  public CancelClickListener(final CardAdapter adapter, final Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
  }
}
