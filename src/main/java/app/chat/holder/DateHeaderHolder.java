package app.chat.holder;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import app.chat.R;

/**
 * Holder for date header in chat screen.
 *
 */
public class DateHeaderHolder extends BaseMessageHolder {

    /**
     * Stub of the date header view in chat screen.
     */
    public final ViewStub dateStub;

    /**
     * Text of the date header in chat screen, inflated on first use.
     */
    public TextView dateText;

    /**
     * Constructor of DateHeaderHolder.
     *
     * @param itemView view.
     */
    public DateHeaderHolder(View itemView) {
        super(itemView);
        // Only the stub is found here. The date text is not in the hierarchy until showDate
        // inflates it.
        this.dateStub = itemView.findViewById(R.id.view_message_date);
    }

    /**
     * show date in header chat screen.
     *
     * @param date Text of the date header in chat screen.
     */
    public final void showDate(String date) {
        // A ViewStub can be inflated only once, since it removes itself on inflation. So the found
        // text view is cached and reused on every later call.
        if (dateText == null) {
            dateText = dateStub.inflate().findViewById(R.id.text_chat_date);
        }
        // Set visible on every call regardless of earlier state, since the holder is reused across
        // rows.
        dateText.setVisibility(View.VISIBLE);
        dateText.setText(date);
    }

    /**
     * Convert single digit to Two digit.
     *
     * @param number Date to be changed to Two digits.
     * @return String of changed date.
     */
    public final String formatTwoDigits(int number) {
        // Example: 5 gives "05", 12 gives "12".
        if (String.valueOf(number).length() != 2) {
            return "0" + number;
        }
        return String.valueOf(number);
    }
}
