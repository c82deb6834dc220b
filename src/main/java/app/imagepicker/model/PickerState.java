package app.imagepicker.model;

/**
 * Picker state shared by the screens that open the image picker: the activity the picker returns
 * to.
 */
public class PickerState {

    public static PickerState instance;

    public Class<?> returnActivity;

    public static PickerState getInstance() {
        if (instance == null) {
            instance = new PickerState();
        }
        return instance;
    }
}
