package app.main.core.utils.picker.internal.entity;

import app.main.core.utils.picker.MediaTypes;
import app.main.core.utils.picker.engine.impl.ImageTransformer;
import app.main.core.utils.picker.listener.OnCheckedListener;
import app.main.core.utils.picker.listener.OnSelectedListener;

import java.util.Set;

/**
 * Settings of one picker run, as the callers set them.
 */
public class PickerOptions {
    /** The options of the picker run in progress; PickerActivity reads them. */
    public static PickerOptions current;

    public Set<MediaTypes> mediaTypes;
    public boolean countable;
    public boolean capture;
    public FileProviderConfig captureStrategy;
    public int maxSelectable = 1;
    public int gridExpectedSize;
    public int orientation;
    public float thumbnailScale = 0.5f;
    public ImageTransformer imageTransformer;
    public OnSelectedListener onSelectedListener;
    public boolean showSingleMediaType;
    public boolean originalable;
    public int originalMaxSize;
    public boolean showPreview = true;
    public boolean autoHideToolbar;
    public OnCheckedListener onCheckedListener;
    /** Offer images / videos of the media types (both by default). */
    public boolean showImages = true;
    public boolean showVideos = true;
    /** The caller crops the picked image itself when this is set; the picker returns it as is. */
    public boolean enableCrop;
}
