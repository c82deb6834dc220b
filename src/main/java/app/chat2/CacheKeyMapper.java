/*
 * Ignores its input and maps it to the message that the screen's view model finds for the screen's
 * message id.
 */
package app.chat2;

public final class CacheKeyMapper<T, R> implements io.reactivex.functions.Function<T, R> {
    public final AttachmentPreviewFragment screen;

    public CacheKeyMapper(AttachmentPreviewFragment screen) {
        this.screen = screen;
    }

    @Override
    public Object apply(Object it) {
        return this.screen.getViewModel().getMessage(this.screen.getMessageId());
    }
}
