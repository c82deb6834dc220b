/*
 * Click handler for the fourth attachment slot that sends the clicked view, the row position and
 * the label of the bundle's quaternary item to the holder's fourth callback.
 */
package app.chat.adapter;

import android.view.View;
import app.response.ResponseBundle;
import app.response.ResponseItem;
import kotlin.jvm.internal.Intrinsics;

public final class FourthAttachmentClickListener implements View.OnClickListener {

    public final AttachmentCallbackHolder callbacks;
    public final ResponseBundle attachments;
    public final int position;

    public FourthAttachmentClickListener(AttachmentCallbackHolder attachmentCallbackHolder, int position, ResponseBundle attachmentMainItem) {
        this.callbacks = attachmentCallbackHolder;
        this.position = position;
        this.attachments = attachmentMainItem;
    }

    @Override
    public final void onClick(View view) {
        // The callback is read on each click and must be set by then, or the click throws a
        // null-pointer exception.
        if (this.callbacks.fourthCallback == null) {
            Intrinsics.throwNpe();
        }
        AttachmentCallbackHolder.FourthAttachmentCallback fourthCallback = this.callbacks.fourthCallback;
        ResponseItem item = this.attachments.quaternary;
        // A null quaternary item also throws, before the callback is reached.
        Intrinsics.checkNotNullExpressionValue(item, "attachmentMainModels.attachmentModels4");
        fourthCallback.onAttachmentClick(view, this.position, item.label);
    }
}
