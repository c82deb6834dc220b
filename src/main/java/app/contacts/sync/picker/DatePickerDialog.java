package app.contacts.sync.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A date dialog with the spinner-style DatePicker. On OK it hands the chosen day to the listener,
 * with the month 0-based and the date in the display form "MMM dd, yyyy".
 */
public class DatePickerDialog extends AlertDialog {

    public interface DateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth, String date);
    }

    public final DatePicker picker;

    public DatePickerDialog(Context context, int theme, int spinnerTheme, DateSetListener listener,
                            int year, int monthOfYear, int dayOfMonth, boolean showTitle) {
        super(context, theme);
        picker = new DatePicker(new ContextThemeWrapper(context, spinnerTheme));
        picker.init(year, monthOfYear, dayOfMonth, null);
        setView(picker);
        if (showTitle) {
            setTitle(format(year, monthOfYear, dayOfMonth));
        }
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (dialog, which) -> {
            picker.clearFocus();
            listener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth(),
                    format(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()));
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> cancel());
    }

    static String format(int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        return new SimpleDateFormat("MMM dd, yyyy").format(calendar.getTime());
    }
}
