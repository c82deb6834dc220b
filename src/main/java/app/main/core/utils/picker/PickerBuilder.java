package app.main.core.utils.picker;

import android.content.Intent;

import app.main.core.utils.picker.internal.entity.PickerOptions;

import java.util.Set;

/**
 * Collects the picker options and opens the picker; the chosen media come back to the host's
 * onActivityResult under the request code, as PickerActivity.EXTRA_RESULT_SELECTION (uris) and
 * EXTRA_RESULT_SELECTION_PATH (paths).
 */
public class PickerBuilder {
    public final PickerHost host;
    public final PickerOptions options = new PickerOptions();

    public PickerBuilder(PickerHost host, Set<MediaTypes> mediaTypes, boolean mediaTypeExclusive) {
        this.host = host;
        options.mediaTypes = mediaTypes;
        options.showSingleMediaType = mediaTypeExclusive;
    }

    public PickerBuilder maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        options.maxSelectable = maxSelectable;
        return this;
    }

    public PickerBuilder thumbnailScale(float scale) {
        if (scale <= 0f || scale > 1f) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        options.thumbnailScale = scale;
        return this;
    }

    public void forResult(int requestCode) {
        PickerOptions.current = options;
        host.activity.startActivityForResult(new Intent(host.activity, PickerActivity.class), requestCode);
    }
}
