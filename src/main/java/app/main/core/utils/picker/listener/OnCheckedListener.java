package app.main.core.utils.picker.listener;

/**
 * Called when the "original size" switch changes.
 */
public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
