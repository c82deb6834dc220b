package com.dralelix.wakanda.ui.Settings.record_video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Portrait frame layout.
 */
public class PortraitFrameLayout extends FrameLayout {
    /**
     * Instantiates a new Portrait frame layout.
     *
     * @param context the context
     */
    public PortraitFrameLayout(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Portrait frame layout.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public PortraitFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new Portrait frame layout.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public PortraitFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps a 9:16 portrait ratio based on the measured width.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first, because getMeasuredWidth is only valid after it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int fixedWidth = getMeasuredWidth();
        // Integer division runs before the multiply, so the height snaps to a multiple of 16.
        // Width 1080 gives 1080 / 9 * 16 = 1920, while width 100 gives 11 * 16 = 176 rather than
        // 177.
        setMeasuredDimension(fixedWidth, fixedWidth / 9 * 16);
    }
}
