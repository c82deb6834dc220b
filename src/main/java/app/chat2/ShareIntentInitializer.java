/*
 * Fills a share Intent with the captured file path and the screen's user jid, and always marks it
 * as not an image. It is invoked with the Intent as its only argument and returns Unit.
 */
package app.chat2;

import android.content.Intent;

public final class ShareIntentInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final String filePath;
    public final AttachmentPreviewFragment screen;

    public ShareIntentInitializer(AttachmentPreviewFragment screen, String filePath) {
        super(1);
        this.screen = screen;
        this.filePath = filePath;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object value) {
        Intent intent = (Intent) value;
        intent.putExtra("file_path", this.filePath);
        intent.putExtra("user_jid", this.screen.getUserJid());
        intent.putExtra("is_image", false);
        return kotlin.Unit.INSTANCE;
    }
}
