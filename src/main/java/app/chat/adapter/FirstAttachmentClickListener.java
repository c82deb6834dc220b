/*
 * Click handler for the first attachment slot that sends the clicked view, the row position and
 * the label of the bundle's primary item to the holder's first callback.
 */
package app.chat.adapter;

import android.view.View;
import app.response.ResponseBundle;
import app.response.ResponseItem;
import kotlin.jvm.internal.Intrinsics;

public final class FirstAttachmentClickListener implements View.OnClickListener {

    public final AttachmentCallbackHolder callbacks;
    public final ResponseBundle attachments;
    public final int position;

    public FirstAttachmentClickListener(AttachmentCallbackHolder attachmentCallbackHolder, int position, ResponseBundle attachmentMainItem) {
        this.callbacks = attachmentCallbackHolder;
        this.position = position;
        this.attachments = attachmentMainItem;
    }

    @Override
    public final void onClick(View view) {
        // The callback is read on each click and must be set by then, or the click throws a
        // null-pointer exception.
        if (this.callbacks.firstCallback == null) {
            Intrinsics.throwNpe();
        }
        AttachmentCallbackHolder.FirstAttachmentCallback firstCallback = this.callbacks.firstCallback;
        ResponseItem item = this.attachments.primary;
        // A null primary item also throws, before the callback is reached.
        Intrinsics.checkNotNullExpressionValue(item, "attachmentMainModels.attachmentModels1");
        firstCallback.onAttachmentClick(view, this.position, item.label);
    }
}
