package com.dralelix.wakanda.utils.widgets.number_progress_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Progress bar of the splash screen; it behaves as ProgressBar.
 */
public class NumberProgressBar extends ProgressBar {

    public NumberProgressBar(Context context) {
        super(context);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
