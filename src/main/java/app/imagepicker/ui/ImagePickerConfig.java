package app.imagepicker.ui;

import java.io.Serializable;

/**
 * Options of one image picker launch.
 */
public class ImagePickerConfig implements Serializable {

    public boolean allowMultipleImages;
    public String folderName;
    public String folderTitle;
    public boolean folderMode;
    public String message;
    public int imageLimit;
    public int imagePickerAction;
    public boolean showImagePickerSuccessMessage;
}
