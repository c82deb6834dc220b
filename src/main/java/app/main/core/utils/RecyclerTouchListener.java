package app.main.core.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row touch handling for a list: a row's foreground view (foregroundId) can be swiped sideways to
 * show its background (backgroundId), and a tap on one of the optionViewIds of a swiped row is
 * reported to swipeOptionsClickListener; other taps go to rowClickListener when clickable.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnRowClickListener {
        default void onRowClicked(int position) {
        }
    }

    public interface OnSwipeOptionsClickListener {
        void onSwipeOptionClicked(int viewId, int position);
    }

    public interface RecyclerTouchListenerHelper {
        void setOnActivityTouchListener(RecyclerTouchListener listener);
    }

    public final Activity activity;
    public final RecyclerView recyclerView;
    public boolean clickable;
    public boolean swipeable;
    public OnRowClickListener rowClickListener;
    public OnSwipeOptionsClickListener swipeOptionsClickListener;
    public List<Integer> optionViewIds = new ArrayList<>();
    public int foregroundId;
    public int backgroundId;
    public int screenHeight;

    private float downX;
    private View touchedRow;
    private View openForeground;

    public RecyclerTouchListener(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                touchedRow = rv.findChildViewUnder(e.getX(), e.getY());
                return false;
            case MotionEvent.ACTION_MOVE:
                return swipeable && touchedRow != null && Math.abs(e.getX() - downX) > 20;
            case MotionEvent.ACTION_UP:
                if (touchedRow != null && Math.abs(e.getX() - downX) <= 20) {
                    onTap(rv, touchedRow, e);
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (touchedRow == null) {
            return;
        }
        View foreground = touchedRow.findViewById(foregroundId);
        View background = touchedRow.findViewById(backgroundId);
        if (foreground == null) {
            return;
        }
        float dx = Math.min(0, e.getX() - downX);
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            foreground.setTranslationX(dx);
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            int width = background != null ? background.getWidth() : 0;
            boolean open = width > 0 && -dx > width / 2f;
            foreground.setTranslationX(open ? -width : 0);
            openForeground = open ? foreground : null;
        }
    }

    private void onTap(RecyclerView rv, View row, MotionEvent e) {
        int position = rv.getChildAdapterPosition(row);
        if (openForeground != null && row.findViewById(foregroundId) == openForeground) {
            for (Integer id : optionViewIds) {
                View option = row.findViewById(id);
                if (option != null && hit(option, e) && swipeOptionsClickListener != null) {
                    swipeOptionsClickListener.onSwipeOptionClicked(id, position);
                    return;
                }
            }
        }
        if (clickable && rowClickListener != null) {
            rowClickListener.onRowClicked(position);
        }
    }

    private static boolean hit(View view, MotionEvent e) {
        Rect rect = new Rect();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) e.getRawX(), (int) e.getRawY());
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
