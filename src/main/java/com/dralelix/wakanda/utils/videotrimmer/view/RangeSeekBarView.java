package com.dralelix.wakanda.utils.videotrimmer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The trimmer's time line bar under the video.
 */
public class RangeSeekBarView extends View {

    public RangeSeekBarView(Context context) {
        super(context);
    }

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
