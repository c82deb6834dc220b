/*
 * Click handler for the second attachment slot that sends the clicked view, the row position and
 * the label of the bundle's secondary item to the holder's second callback.
 */
package app.chat.adapter;

import android.view.View;
import app.response.ResponseBundle;
import app.response.ResponseItem;
import kotlin.jvm.internal.Intrinsics;

public final class SecondAttachmentClickListener implements View.OnClickListener {

    public final AttachmentCallbackHolder callbacks;
    public final ResponseBundle attachments;
    public final int position;

    public SecondAttachmentClickListener(AttachmentCallbackHolder attachmentCallbackHolder, int position, ResponseBundle attachmentMainItem) {
        this.callbacks = attachmentCallbackHolder;
        this.position = position;
        this.attachments = attachmentMainItem;
    }

    @Override
    public final void onClick(View view) {
        // The callback is read on each click and must be set by then, or the click throws a
        // null-pointer exception.
        if (this.callbacks.secondCallback == null) {
            Intrinsics.throwNpe();
        }
        AttachmentCallbackHolder.SecondAttachmentCallback secondCallback = this.callbacks.secondCallback;
        ResponseItem item = this.attachments.secondary;
        // A null secondary item also throws, before the callback is reached.
        Intrinsics.checkNotNullExpressionValue(item, "attachmentMainModels.attachmentModels2");
        secondCallback.onAttachmentClick(view, this.position, item.label);
    }
}
