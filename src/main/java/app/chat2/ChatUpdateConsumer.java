/*
 * Applies an (index, text) update pair to an AttachmentPreviewFragment. Unless the index is -1,
 * the adapter item at that index gets the text and the fragment's preview is refreshed with the
 * same text.
 */
package app.chat2;

import io.reactivex.functions.Consumer;

import kotlin.Pair;

public final class ChatUpdateConsumer<T> implements Consumer {

    public final AttachmentPreviewFragment chatScreen;

    public ChatUpdateConsumer(AttachmentPreviewFragment attachmentPreviewFragment) {
        this.chatScreen = attachmentPreviewFragment;
    }

    @Override
    public void accept(Object obj) {
        // Any value that is not a kotlin Pair throws ClassCastException here.
        Pair modifications = (Pair) obj;
        if (((Number) modifications.getFirst()).intValue() != -1) {
            this.chatScreen.getAdapter().updateItem(((Number) modifications.getFirst()).intValue(), (String) modifications.getSecond());
            AttachmentPreviewFragment attachmentPreviewFragment = this.chatScreen;
            String second = (String) modifications.getSecond();
            attachmentPreviewFragment.updatePreview(second);
        }
    }
}
