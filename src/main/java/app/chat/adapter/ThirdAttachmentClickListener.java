/*
 * Click handler for the third attachment slot that sends the clicked view, the row position and
 * the label of the bundle's tertiary item to the holder's third callback.
 */
package app.chat.adapter;

import android.view.View;
import app.response.ResponseBundle;
import app.response.ResponseItem;
import kotlin.jvm.internal.Intrinsics;

public final class ThirdAttachmentClickListener implements View.OnClickListener {

    public final AttachmentCallbackHolder callbacks;
    public final ResponseBundle attachments;
    public final int position;

    public ThirdAttachmentClickListener(AttachmentCallbackHolder attachmentCallbackHolder, int position, ResponseBundle attachmentMainItem) {
        this.callbacks = attachmentCallbackHolder;
        this.position = position;
        this.attachments = attachmentMainItem;
    }

    @Override
    public final void onClick(View view) {
        // The callback is read on each click and must be set by then, or the click throws a
        // null-pointer exception.
        if (this.callbacks.thirdCallback == null) {
            Intrinsics.throwNpe();
        }
        AttachmentCallbackHolder.ThirdAttachmentCallback thirdCallback = this.callbacks.thirdCallback;
        ResponseItem item = this.attachments.tertiary;
        // A null tertiary item also throws, before the callback is reached.
        Intrinsics.checkNotNullExpressionValue(item, "attachmentMainModels.attachmentModels3");
        thirdCallback.onAttachmentClick(view, this.position, item.label);
    }
}
