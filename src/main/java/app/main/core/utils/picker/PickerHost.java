package app.main.core.utils.picker;

import android.app.Activity;

/**
 * The activity that opens the picker and receives its result.
 */
public class PickerHost {
    public final Activity activity;

    public PickerHost(Activity activity) {
        this.activity = activity;
    }
}
