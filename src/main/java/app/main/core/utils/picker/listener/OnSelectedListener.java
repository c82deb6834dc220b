package app.main.core.utils.picker.listener;

import android.net.Uri;

import java.util.List;

/**
 * Called with the chosen media, as uris and as paths.
 */
public interface OnSelectedListener {
    void onSelected(List<Uri> uriList, List<String> pathList);
}
