package app.call;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.DrawableIds;

public abstract class SwipeDeleteCallback extends ItemTouchHelper.Callback{

    public Context mContext;
    public Drawable deleteIcon;
    public ColorDrawable background;
    public int backgroundColor;
    public Paint clearPaint;
    public int iconWidth, iconHeight;

    public SwipeDeleteCallback(Context context) {
        mContext = context;
        background = new ColorDrawable();
        backgroundColor = Color.parseColor("#b80f0a");
        clearPaint = new Paint();
        // CLEAR erases whatever pixels it covers; the cancelled-swipe branch uses it instead of
        // the red background.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        deleteIcon = ContextCompat.getDrawable(context, DrawableIds.ic_menu_delete);
        // Icon size is read once here and reused on every draw.
        iconWidth = deleteIcon.getIntrinsicWidth();
        iconHeight = deleteIcon.getIntrinsicHeight();
    }


    /**
     * onMove to swipe
     * @param recyclerView the view
     * @param source the source
     * @param target the target
     * @return {@code false}
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target){
        return false;
    }

    /**
     * Allows swiping to the left only.
     * @param recyclerView the view
     * @param viewHolder the holder
     * @return the movement flags
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags are zero, so items can never be reordered; only a leftward swipe is allowed.
        return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    /**
     * Determine the moving item on the screen when started to swipe
     * @param viewHolder the view
     * @return the swipe threshold
     */
    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // The item must travel 70% of its width before a release counts as a swipe.
        return 0.7f;
    }


    /**
     * Draws the delete background and icon behind the swiped item
     *
     * @param c the canvas
     * @param recyclerView the recycler view
     * @param viewHolder the holder
     * @param dX the horizontal displacement
     * @param dY the vertical displacement
     * @param actionState the state
     * @param isCurrentlyActive the active state
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        View itemView = viewHolder.itemView;
        int itemHeight = itemView.getHeight();
        // dX of zero with no active touch means the item has settled back after a cancelled swipe.
        boolean isCancelled = dX == 0 && !isCurrentlyActive;

        if (isCancelled) {
            c.drawRect(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom(), clearPaint);
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }

        background.setColor(backgroundColor);
        // dX is negative for a left swipe, so the red strip grows leftward from the right edge;
        // e.g. right 1080 and dX -300 give bounds 780 to 1080.
        background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        background.draw(c);

        int deleteIconTop = itemView.getTop() + (itemHeight - iconHeight) / 2;
        // The side margin equals the vertical gap, so the icon sits as far from the right edge as
        // from the top; e.g. height 120 and icon 48 give 36 on each side.
        int deleteIconMargin = (itemHeight - iconHeight) / 2;
        int deleteIconLeft = itemView.getRight() - deleteIconMargin - iconWidth;
        int deleteIconRight = itemView.getRight() - deleteIconMargin;
        int deleteIconBottom = deleteIconTop + iconHeight;

        // Draw the delete icon
        deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
        deleteIcon.draw(c);
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }


}
