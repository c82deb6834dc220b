/*
 * Backs a RecyclerView of cards that all use one row layout, which holds a name label and a close
 * button. Binding takes the label from the item's concrete type. It wires the close button to a
 * confirm dialog whose confirm and cancel controls are DeleteClickListener and
 * CancelClickListener. It also sets a touch listener that reports the drag start to dragCallbacks
 * and, 100 ms later, hands the holder to listener. The items list is shared with
 * CardTouchCallback, which reorders it in place during drags, so positions here are positions in
 * that list.
 */
package app.post.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.HomeActivity;

import app.data.post.card.ImageCardItem;
import app.data.post.card.VideoCardItem;
import app.parcel.CompositeItem;
import app.parcel.SimpleItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CardAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements CardTouchCallback.CardCallbacks {

  public final ViewHolderCallback listener;
  public final CardAdapterListener dragCallbacks;
  public final HomeActivity activity;
  /**
   * Public and mutable so CardTouchCallback can swap entries directly; any change to it must be
   * followed by a notify call so the RecyclerView stays in sync.
   */
  public List<CardItem> items;

  public CardAdapter(ViewHolderCallback listener, CardAdapterListener dragCallback, HomeActivity activity) {
    this.listener = listener;
    items = new ArrayList<>();
    this.dragCallbacks = dragCallback;
    this.activity = activity;
  }

  public void addItem(CardItem item) {
    items.add(item);
    // The item is appended, so its position is the last index; if one item is already present, the
    // new one is inserted at index 1.
    notifyItemInserted(items.size() - 1);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Every view type inflates this one layout, so viewType has no effect and every holder is a
    // CardViewHolder, which the casts in onBindViewHolder rely on.
    final int layout = R.layout.add_card_row;
    final View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    return new CardViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    final CardItem item = items.get(position);
    // Each type constant implies a concrete class, and an item whose getViewType does not match
    // its class fails the cast with ClassCastException. An unknown type leaves the label showing
    // whatever the recycled holder last displayed.
    switch (item.getViewType()) {
      case CardItem.TYPE_COLOR_SCHEMA:
        ((CardViewHolder) holder).nameView.setText(((SimpleItem) item).label);
        break;

      case CardItem.TYPE_ATTACHMENT:
        ((CardViewHolder) holder).nameView.setText(((ImageCardItem) item).name);
        break;

      case CardItem.TYPE_GALLERY:
        ((CardViewHolder) holder).nameView.setText(((CompositeItem) item).tag);
        break;

      case CardItem.TYPE_LOCATION:
        ((CardViewHolder) holder).nameView.setText(((VideoCardItem) item).name);
        break;
    }

    ((CardViewHolder) holder).closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // the last remaining card cannot be removed
        if (items.size() == 1) {
          activity.showToast(holder.itemView.getContext().getResources().getString(R.string.select_atlest_one));
          return;
        }
        final Dialog dialog;
        // The dialog uses the row's context and is not cancelable, so back press or an outside
        // touch will not close it; only its two controls do.
        dialog = new Dialog(holder.itemView.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.card_delete_dialog);
        TextView submit_Text;
        TextView cancel_Text;
        // requireNonNull throws if the dialog has no window; the transparent drawable removes the
        // default window background so only the inflated layout shows.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        submit_Text = dialog.findViewById(R.id.ll_confirm);
        cancel_Text = dialog.findViewById(R.id.ll_Cancel);
        // The position is read from the holder when the close button is pressed. Removal is left to
        // dragCallbacks through DeleteClickListener.
        submit_Text.setOnClickListener(new DeleteClickListener(CardAdapter.this, holder.getAdapterPosition(), dialog));
        cancel_Text.setOnClickListener(new CancelClickListener(CardAdapter.this, dialog));
        dialog.show();
      }
    });
    CardViewHolder cardHolder = (CardViewHolder) holder;
    // The bound position is passed in, but the listener reads holder.getAdapterPosition at touch
    // time, so it reflects the card's position after drags have moved it.
    cardHolder.itemView.setOnTouchListener(new CardTouchListener(CardAdapter.this, position, holder));
  }

  public void removeItem(int position) {
    // notifyDataSetChanged rebinds every row, so each row's listeners are recreated with current
    // positions; an index outside the list throws IndexOutOfBoundsException.
    items.remove(position);
    notifyDataSetChanged();
  }

  /**
   * Receives user actions from the cards. onDragStarted fires on touch down, and onItemMoved fires
   * after CardTouchCallback has already swapped the list. onItemDeleted fires when the delete
   * dialog is confirmed, and its receiver must do the removal itself, for example through
   * removeItem.
   */
  public interface CardAdapterListener {

    void onDragStarted(int position);

    void onItemMoved(int from, int to);

    void onItemDeleted(int position);
  }

  public class CardViewHolder extends RecyclerView.ViewHolder {

    public ImageButton closeButton;
    public TextView nameView;

    public CardViewHolder(View itemView) {
      super(itemView);
      closeButton = itemView.findViewById(R.id.imgClose);
      nameView = itemView.findViewById(R.id.cardName);
    }
  }

  public class CardTouchListener implements View.OnTouchListener {

    public final CardAdapter adapter;
    public final int position;
    public final RecyclerView.ViewHolder holder;

    public CardTouchListener(CardAdapter adapter, int position, RecyclerView.ViewHolder holder) {
      this.adapter = adapter;
      this.position = position;
      this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      // Only the initial press is acted on; returning false leaves the event unconsumed, so the
      // view's normal touch handling still runs.
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        adapter.dragCallbacks.onDragStarted(holder.getAdapterPosition());
        // The Handler binds to the UI thread's looper, where onTouch runs. After 100 ms the holder
        // is passed to listener.onViewHolderReady, even if the finger has been lifted meanwhile.
        new Handler().postDelayed(new DragStartRunnable(this), 100);
      }
      return false;
    }

    public class DragStartRunnable implements Runnable {

      public final CardTouchListener touchListener;

      public DragStartRunnable(CardTouchListener touchListener) {
        this.touchListener = touchListener;
      }

      @Override
      public void run() {
        touchListener.adapter.listener.onViewHolderReady(holder);
      }
    }
  }
}
