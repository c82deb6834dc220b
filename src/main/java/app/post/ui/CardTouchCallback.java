/*
 * ItemTouchHelper callback that allows only horizontal dragging of cards, with swipe and
 * long-press drag turned off. On each move it reorders the CardAdapter's items list in place,
 * notifies the adapter, and reports the move through dragCallbacks.
 */
package app.post.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class CardTouchCallback extends ItemTouchHelper.Callback {
  public final CardCallbacks adapterCallbacks;

  public CardTouchCallback(CardCallbacks adapter) {
    this.adapterCallbacks = adapter;
  }

  // Identification of the drag is not happening from here.
  @Override
  public boolean isLongPressDragEnabled() {
    // With long press off, a drag begins only when other code starts it on the helper.
    return false;
  }

  @Override
  public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
    // Only left and right drag flags are set and the swipe mask is 0, so vertical drags and swipes
    // are never offered.
    final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
    return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0);
  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
    int from = source.getAdapterPosition();
    int to = target.getAdapterPosition();
    // This cast requires the callbacks object given to the constructor to be a CardAdapter;
    // anything else throws ClassCastException.
    CardAdapter adapter = (CardAdapter) adapterCallbacks;
    // move the dragged card one step at a time so the others keep their order
    if (from < to) {
      // Example: moving from 1 to 3 swaps 1 with 2, then 2 with 3. The dragged card lands at 3,
      // and the cards formerly at 2 and 3 shift to 1 and 2.
      for (int i = from; i < to; i++) {
        List<CardItem> items = adapter.items;
        Collections.swap(items, i, i + 1);
      }
    } else {
      for (int i = from; i > to; i--) {
        List<CardItem> items = adapter.items;
        Collections.swap(items, i, i - 1);
      }
    }
    // The list is already reordered before the adapter and dragCallbacks are told; returning true
    // tells ItemTouchHelper the move was accepted.
    adapter.notifyItemMoved(from, to);
    adapter.dragCallbacks.onItemMoved(from, to);
    return true;
  }

  @Override
  public boolean isItemViewSwipeEnabled() {
    return false;
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    // nothing to do
  }

  @Override
  public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
    super.onSelectedChanged(viewHolder, actionState);
  }

  @Override
  public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
    super.clearView(recyclerView, viewHolder);
  }

  public interface CardCallbacks {
  }
}
