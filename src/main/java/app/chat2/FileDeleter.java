/*
 * Deletes each file path in the list it receives and skips paths that no longer exist. An
 * exception ends the loop and is logged under the screen's tag, so any paths after the failing one
 * stay on disk.
 */
package app.chat2;

import com.talvotra.utils.LogMessage;

import app.util2.AppUtilsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class FileDeleter<T> implements io.reactivex.functions.Consumer {
    public final AttachmentPreviewFragment screen;

    public FileDeleter(AttachmentPreviewFragment screen) {
        this.screen = screen;
    }

    @Override
    public void accept(Object value) {
        // The cast runs outside the try, so input that is not an ArrayList throws instead of being
        // logged.
        ArrayList<String> filesToBeDeleted = (ArrayList<String>) value;
        try {
            Iterator<String> it = filesToBeDeleted.iterator();
            while (it.hasNext()) {
                File file = new File(it.next());
                if (file.exists()) {
                    // The result of the delete is turned into a string and then discarded, so a
                    // failed delete passes silently.
                    boolean fileDeletedStatus = file.delete();
                    String tagName = AppUtilsKt.getTagName(this.screen);
                    String.valueOf(fileDeletedStatus);
                }
            }
        } catch (Exception e) {
            LogMessage.e(AppUtilsKt.getTagName(this.screen), e.getLocalizedMessage());
        }
    }
}
