/*
 * Linear layout manager that can measure a single adapter item off-screen, reporting its width and
 * height including margins and item decorations.
 */
package app.call;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ItemMeasuringLayoutManager extends LinearLayoutManager {

    public static final int[] measuredSize = new int[2];

    public ItemMeasuringLayoutManager(Context context) {
        super(context);
    }

    /**
     * Measure a particular item
     *
     * @param recycler             recycler
     * @param position             position
     * @param widthSpec            widthSpec
     * @param heightSpec           heightSpec
     * @param measuredDimension    measuredDimension
     */
    public void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        View scrap = recycler.getViewForPosition(position);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) scrap.getLayoutParams();
        // Integer.MIN_VALUE is the bit pattern of MeasureSpec.AT_MOST. Padding, margins and
        // decoration sizes on both sides are summed as the space the child cannot use.
        int childWidthSpec = getChildMeasureSpec(widthSpec, Integer.MIN_VALUE, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + getRightDecorationWidth(scrap) + getLeftDecorationWidth(scrap), lp.width, canScrollHorizontally());
        int childHeightSpec = getChildMeasureSpec(heightSpec, Integer.MIN_VALUE, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + getTopDecorationHeight(scrap) + getBottomDecorationHeight(scrap), lp.height, canScrollVertically());
        scrap.measure(childWidthSpec, childHeightSpec);
        // Results go into the caller's array, with width at index 0 and height at index 1. For
        // example, a decorated width of 300 with 8 px side margins gives 316.
        measuredDimension[0] = getDecoratedMeasuredWidth(scrap) + lp.leftMargin + lp.rightMargin;
        measuredDimension[1] = getDecoratedMeasuredHeight(scrap) + lp.bottomMargin + lp.topMargin;
        // The view was taken from the recycler, so it is handed back for reuse once it is
        // measured.
        recycler.recycleView(scrap);
    }
}
