package app.chat.groups;

import android.content.Intent;

import com.misarel.activities.GroupInfoActivity;
import com.misarel.dashboard.DashboardActivity;
import com.talvotra.service.ChatService;
import com.talvotra.utils.ChatOperationRequestHandler;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.Utils;

import app.base.MisaRelApplication;
import app.chat.store.DataCleaner;

/**
 * The task to remove the groupRoster When the user deletes the group.
 */
public final class GroupDeleteTask implements Runnable {

    public GroupDeleteTask(final GroupInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Holds the activity instance.
     */
    public final GroupInfoActivity activity;

    @Override
    public void run() {
        // The progress dialog is closed before the local cleanup and navigation.
        activity.progressDialog.dismiss();
        DataCleaner.groupUserManager.clearGroupUsers(activity.groupId);
        DataCleaner.messageStore.deleteChatMessages(activity.groupId);
        // Recent entries are removed under both the full JID and the id taken from it, so rows
        // stored in either form are cleared.
        DataCleaner.recentChatManager.deleteRecentByJid(activity.groupId);
        DataCleaner.recentChatManager.deleteRecentByJid(Utils.getIdFromJid(activity.groupId));
        // Result code 1 tells the caller that the group was deleted.
        activity.setResult(1);
        // The delete request is sent to the chat service only for a "groupchat" roster. Other
        // roster types are cleaned up locally only.
        if ("groupchat".equals(activity.groupInfo.getRosterType())) {
            LogMessage.d(activity.logTag, "delete groupID: " + activity.groupId);
            Intent intent = new Intent(MisaRelApplication.getAppContext(), ChatService.class);
            intent.putExtra("group_id", activity.groupId);
            intent.setAction("com.contus.delete.group");
            ChatOperationRequestHandler.sendChatServiceRequest(MisaRelApplication.getAppContext(), intent);
            LogMessage.d(activity.logTag, "startDashboardActivity#TYPE_GROUP_CHAT");
        }
        // Navigate to Dashboard screen
        Intent intent = new Intent(activity.getApplicationContext(), DashboardActivity.class);
        // CLEAR_TOP reuses a Dashboard already in the task and clears the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
