/*
 * Confirm handler for the card delete dialog: it reports the stored position to the adapter's
 * dragCallbacks as deleted and then closes the dialog, leaving the actual removal to that
 * callback.
 */
package app.post.ui;

import android.app.Dialog;
import android.view.View;

public class DeleteClickListener implements View.OnClickListener {
  public final CardAdapter adapter;
  public final int position;
  public final Dialog dialog;

  public DeleteClickListener(CardAdapter adapter, int position, Dialog dialog) {
    this.adapter = adapter;
    this.position = position;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    adapter.dragCallbacks.onItemDeleted(position);
    dialog.dismiss();
  }
}
