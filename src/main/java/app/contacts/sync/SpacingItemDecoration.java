package app.contacts.sync;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid with the given number of columns: each column gets the
 * same share of the gap, and every row but the first has a gap above it.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /** Gap between two cells, in dp. */
    private static final int SPACING_DP = 8;

    private final int spanCount;

    public SpacingItemDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spacing = Math.round(SPACING_DP * view.getResources().getDisplayMetrics().density);
        int column = position % spanCount;
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
