/*
 * A single hook reports a media state change for one message in a chat.
 */
package app.chat.callback;

public interface MediaCallback {
    void onMediaStateChanged(String messageId, String status, String chatJid);
}
