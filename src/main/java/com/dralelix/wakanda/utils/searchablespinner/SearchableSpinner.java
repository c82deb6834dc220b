package com.dralelix.wakanda.utils.searchablespinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner that opens its list when touched, under a title and with a closing button label.
 */
public class SearchableSpinner extends AppCompatSpinner implements View.OnTouchListener {

    public String positiveButton;
    public int scrollToPosition;

    public SearchableSpinner(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    /** Opens the list when the touch ends on the spinner. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getAdapter() != null) {
            performClick();
        }
        return true;
    }

    public void setTitle(String title) {
        setPrompt(title);
    }

    public void setPositiveButton(String label) {
        positiveButton = label;
    }

    public void setSelectItem(int position) {
        setSelection(position);
    }

    /** The row the list shows first the next time it opens. */
    public void setScrollToPosition(int position) {
        scrollToPosition = position;
    }
}
