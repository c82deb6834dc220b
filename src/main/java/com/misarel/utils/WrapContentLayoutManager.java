package com.misarel.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.call.ItemMeasuringLayoutManager;

/**
 * When the items don't fill the available space along the scroll axis, the size wraps to them.
 * Otherwise measuring is handed to the base layout manager.
 */
public class WrapContentLayoutManager extends ItemMeasuringLayoutManager {
    public WrapContentLayoutManager(Context context) {
        super(context);
    }

    /**
     * Lint flags calling onMeasure directly. Here it is done on purpose to reuse the base
     * measuring.
     */
    @SuppressLint("WrongCall")
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        // The MeasureSpecs provided from the system
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);

        // Closest sizes from the system
        final int measuredWidth = View.MeasureSpec.getSize(widthSpec);
        final int measuredHeight = View.MeasureSpec.getSize(heightSpec);

        // Final sizes that will be set in setMeasuredDimensions
        int resultWidth = 0;
        int resultHeight = 0;

        // Flags for which dimensions are EXACTLY used
        final boolean isWidthExactly = widthMode == View.MeasureSpec.EXACTLY;
        final boolean isHeightExactly = heightMode == View.MeasureSpec.EXACTLY;

        final int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        // If both dimensions are exact, there is nothing to wrap.
        if (isWidthExactly && isHeightExactly) {
            // Both dimensions have been set, nothing we need to measure

            super.onMeasure(recycler, state, widthSpec, heightSpec);

            return;
        }


        final boolean isVertical = getOrientation() == VERTICAL;


        // measuredSize at 0,0 means there is no earlier measurement. It is seeded with a 100 px
        // placeholder along the scroll axis and the full available size across it.
        if (measuredSize[0] == 0 && measuredSize[1] == 0) {
            if (isVertical) {
                // MATCH PARENT width
                // 100px height
                measuredSize[0] = measuredWidth;
                measuredSize[1] = 100;
            } else {
                // 100px width
                // MATCH PARENT height
                measuredSize[0] = 100;
                measuredSize[1] = measuredHeight;
            }

        }

        // First time of measuring, no views are set at that point so we need to force layout in order
        // to measure like described above
        recycler.clear();

        final boolean isExactWidth = widthMode == View.MeasureSpec.EXACTLY;
        final boolean isExactHeight = heightMode == View.MeasureSpec.EXACTLY;

        int totalHeight = 0;
        int totalWidth = 0;

        final boolean isVerticalOrientation = getOrientation() == VERTICAL;

        final int stateItemCount = state.getItemCount();
        final int adapterItemCount = getItemCount();

        int unspecifiedWSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        final int widthMode2 = View.MeasureSpec.getMode(widthSpec);
        final int heightMode2 = View.MeasureSpec.getMode(heightSpec);

        final boolean isExactWidth2 = widthMode2 == View.MeasureSpec.EXACTLY;
        final boolean isExactHeight2 = heightMode2 == View.MeasureSpec.EXACTLY;
        // Items at or beyond the state count are not measured and reuse the last value in
        // measuredSize.
        for (int i = 0; i < adapterItemCount; i++) {

            if (isVerticalOrientation) {
                // Measure child views if needed
                if (i < stateItemCount) {
                    measureItem(recycler, i, widthSpec, unspecifiedWSpec, measuredSize);
                }
                totalHeight += measuredSize[1];
                if (i == 0) {
                    totalWidth = measuredSize[0];
                }
            } else {

                // Measure child views if needed
                if (i < stateItemCount) {
                    measureItem(recycler, i, unspecifiedWSpec, heightSpec, measuredSize);
                }
                totalWidth += measuredSize[0];
                if (i == 0) {
                    totalHeight = measuredSize[1];
                }
            }

            // Measuring stops once either total reaches the spec size. A spec size of 0 stops the
            // loop after the first item.
            if (totalWidth >= widthSize || totalHeight >= heightSize) {
                break;
            }
        }

        boolean requiresAutoMeasure = false;
        // Wrap to the measured items when they do not fill the available space
        if ((isVerticalOrientation && totalHeight < heightSize) ||
                (!isVerticalOrientation && totalWidth < widthSize)) {
            if (!isExactWidth) {
                resultWidth = getPaddingLeft() + totalWidth + getPaddingRight();
            } else {
                resultWidth = widthSize;
            }


            if (!isExactHeight) {
                resultHeight = getPaddingTop() + totalHeight + getPaddingBottom();
            } else {
                resultHeight = heightSize;
            }
            setMeasuredDimension(resultWidth, resultHeight);
        } else {
            // If the content fills the available space, the base layout manager measures instead.
            requiresAutoMeasure = true;
        }

        if (requiresAutoMeasure) {
            // Make LayoutManager handle things like padding
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }

    }

    @Override
    public void setOrientation(int orientation) {
        // Changing orientation resets the seed, so the next measure seeds the placeholder along
        // the new axis.
        if (getOrientation() != orientation) {
            measuredSize[0] = 0;
            measuredSize[1] = 0;
        }

        super.setOrientation(orientation);
    }

}
