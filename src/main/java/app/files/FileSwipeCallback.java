/*
 * Handles a swipe on a row of FileListDialog: it reports that file through the dialog's listener,
 * removes it from the shared list, and closes the dialog once the list is empty.
 */
package app.files;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.call.SwipeDeleteCallback;

public class FileSwipeCallback extends SwipeDeleteCallback {

  public final FileListDialog dialog;

  public FileSwipeCallback(final FileListDialog dialog, final Context context) {
    super(context);
    this.dialog = dialog;
  }

  @Override
  public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
    int position = viewHolder.getAdapterPosition();
    // The item is read before remove(), because removal shifts the later items down one position.
    dialog.listener.onFileConfirmed(dialog.files.get(position));
    dialog.adapter.items.remove(position);
    dialog.adapter.notifyItemRemoved(position);
    if (dialog.files.isEmpty()) {
      dialog.dismiss();
    }
  }
}
