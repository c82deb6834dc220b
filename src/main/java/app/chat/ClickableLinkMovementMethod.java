/*
 * Touch handling for a TextView that holds spans. A press or release is mapped to the character
 * under the finger, and if a ClickableSpan covers that character the event is consumed, with the
 * span's onClick fired only on release. A press or release off any span clears the selection and
 * returns false, as do all other actions. The inherited LinkMovementMethod touch handling is never
 * called.
 */
package app.chat;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableLinkMovementMethod extends LinkMovementMethod {
    public static final String TAG = ClickableLinkMovementMethod.class.getSimpleName();

    public ClickableLinkMovementMethod(Context context) {
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // Convert the touch point to layout coordinates by removing padding and adding scroll.
            // For example, x=120 with left padding 20 and scroll 30 gives 130.
            int contentX = x - textView.getTotalPaddingLeft();
            int contentY = y - textView.getTotalPaddingTop();
            int layoutX = contentX + textView.getScrollX();
            int layoutY = contentY + textView.getScrollY();
            Layout layout = textView.getLayout();
            // The vertical position picks the line, then the horizontal position picks the nearest
            // character offset within that line.
            int offsetForHorizontal = layout.getOffsetForHorizontal(layout.getLineForVertical(layoutY), layoutX);
            // Spans covering the one-character range at that offset; when several overlap, only
            // the first in the array is clicked.
            ClickableSpan[] clickableSpanArr = spannable.getSpans(offsetForHorizontal, offsetForHorizontal + 1, ClickableSpan.class);
            if (clickableSpanArr.length != 0) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    clickableSpanArr[0].onClick(textView);
                }
                return true;
            }
            Selection.removeSelection(spannable);
        }
        return false;
    }
}
