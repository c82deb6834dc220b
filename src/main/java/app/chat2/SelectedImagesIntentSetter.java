/*
 * Kotlin Function1 that fills an Intent with the selected image list, the chat target's toUser as
 * user_jid and is_image true, then returns Unit.
 */
package app.chat2;

import android.content.Intent;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SelectedImagesIntentSetter extends Lambda implements Function1 {

    public final AttachmentPreviewFragment fragment;

    public final ArrayList selectedImages;

    @Override
    public Object invoke(Object value) {
        Intent intent = (Intent) value;
        // A raw ArrayList resolves to the Serializable putExtra overload.
        intent.putExtra("selected_images", selectedImages);
        // The fragment's chat target must be non-null when this runs.
        intent.putExtra("user_jid", fragment.getChatTarget().toUser);
        intent.putExtra("is_image", true);
        return Unit.INSTANCE;
    }

    public SelectedImagesIntentSetter(AttachmentPreviewFragment attachmentPreviewFragment, ArrayList list) {
        super(1);
        this.fragment = attachmentPreviewFragment;
        this.selectedImages = list;
    }
}
