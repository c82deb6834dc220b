/*
 * Listener contract for broadcast-list operations. Every method takes a success flag first, so an
 * implementer can react to a failed load, status change, deletion, leave, update or mute.
 */
package app.chat.callback;

import com.talvotra.chat.models.Broadcast;

import java.util.List;

public interface BroadcastCallback {
    void onBroadcastsLoaded(boolean success, List<Broadcast> broadcasts);
    void notifyBroadcastStatus(boolean success, String broadcastId, String status);
    void notifyBroadcastDeleted(boolean success, String broadcastId, String participantJid);

    void notifyBroadcastLeft(boolean success, String broadcastId, String xReceiverid);

    void notifyBroadcastUpdated(boolean success, String id, String name);

    void notifyBroadcastMuted(boolean success, String jid, String muteType);
}
