package app.contacts.sync;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

/**
 * The platform list divider, drawn from leftInset pixels in from the row's left edge (so it starts
 * after the avatar).
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation, int leftInset) {
        super(context, orientation);
        Drawable divider = getDrawable();
        if (divider != null) {
            setDrawable(new InsetDrawable(divider, leftInset, 0, 0, 0));
        }
    }
}
