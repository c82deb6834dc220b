/*
 * Kotlin Function1 that fills an Intent with the file path under file_path, the activity's user
 * jid under user_jid and is_image false, then returns Unit. SelectedImagesIntentSetter writes the
 * same keys for images.
 */
package app.chat2;

import android.content.Intent;

import com.misarel.newchat.ChatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FilePathIntentSetter extends Lambda implements Function1 {

    public final ChatActivity chatActivity;

    public final String filePath;

    @Override
    public Object invoke(Object value) {
        Intent intent = (Intent) value;
        intent.putExtra("file_path", filePath);
        intent.putExtra("user_jid", chatActivity.getUserJid());
        // false marks the attachment as a file rather than images.
        intent.putExtra("is_image", false);
        return Unit.INSTANCE;
    }

    public FilePathIntentSetter(ChatActivity chatActivity, String filePath) {
        super(1);
        this.chatActivity = chatActivity;
        this.filePath = filePath;
    }
}
