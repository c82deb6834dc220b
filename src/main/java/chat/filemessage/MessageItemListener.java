package chat.filemessage;

import android.widget.ImageView;

import com.talvotra.model.Message;

/**
 * Message actions the file message binder hands a row to.
 */
public interface MessageItemListener {

    /**
     * Shows the sent message's status on its status view.
     */
    void setTimeText(Message item, ImageView statusView);
}
