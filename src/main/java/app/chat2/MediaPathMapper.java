/*
 * Turns a message into a list of paths. A media message gives one entry, its media's local path,
 * and any other message gives an empty list, which is the ArrayList shape FileDeleter expects.
 */
package app.chat2;

import app.util2.AppUtilsKt;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;

import java.util.ArrayList;

public final class MediaPathMapper<T, R> implements io.reactivex.functions.Function<T, R> {
    public static final MediaPathMapper INSTANCE = new MediaPathMapper<>();

    @Override
    public Object apply(Object value) {
        Message it = (Message) value;
        ArrayList list = new ArrayList();
        if (AppUtilsKt.isMediaMessage(it)) {
            MessageDetail messageDetail = it.getMsgBody();
            list.add(messageDetail.getMedia().getLocalPath());
        }
        return list;
    }
}
