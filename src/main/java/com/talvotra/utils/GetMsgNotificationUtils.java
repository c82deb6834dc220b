/*
 * Turns chat messages into notification content. getMessageContent maps a message type to one
 * display line, and getNotificationMessage builds a synthetic incoming message of type
 * "notification". getMessagesInboxNotification fills an InboxStyle and the given builder with
 * lines, a summary and a title. Mute state comes from the roster repository through isMuteCheck,
 * which both the line loop and the unread count consult, so muted chats add no lines yet can still
 * be counted when every message is muted.
 */
package com.talvotra.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.model.Roster;

import app.base.StringResourceIds;
import app.chat.store.DataCleaner;

import java.util.HashMap;
import java.util.List;

import androidx.core.app.NotificationCompat;

public class GetMsgNotificationUtils {

    public static String getMessageContent(Message message) {
        String msg;
        MessageDetail detail = message.getMsgBody();
        // Text and auto text show their own body, and the two request types get fixed phrases; any
        // other type is shown upper-cased, so "image" becomes "IMAGE".
        if ("text".equals(detail.getMessageType()) ||
                "auto_text"
                        .equals(detail.getMessageType())) {
            msg = detail.getMessage();
        } else if ("chat_request"
                .equals(detail.getMessageType())) {
            msg = "Received a chat request";
        } else if ("post_chat_request"
                .equals(detail.getMessageType())) {
            msg = "Received a post chat request";
        } else {
            msg = detail.getMessageType().toUpperCase();
        }
        return msg;
    }

    public static Message getNotificationMessage(String chatUserID, String text) {
        Message message = new Message();
        // The id is the millisecond clock as digits followed by the chat user id, so two calls for
        // the same user differ only once the clock has moved on; the same string keys both the
        // message and its detail.
        String id = System.currentTimeMillis() + chatUserID;
        message.setMid(id);
        message.setIsSender(false);
        message.setMsgTime(Utils.getCurrentTime());
        message.setChatUser(chatUserID);
        MessageDetail messageDetail = new MessageDetail(id);
        messageDetail.setMessageType("notification");
        messageDetail.setMessage(text);
        message.setMsgBody(messageDetail);
        return message;
    }

    public static String getMessagesInboxNotification(
            Context context, NotificationCompat.Builder mStyle, List<Message> messages) {
        String lastRecentChatUserJid = "";

        boolean isGroupChat = NotifyRefererUtils.hasMultipleSenders(messages);

        // Caches display names per jid for this call only, so a sender with several messages costs
        // one roster lookup.
        HashMap<String, String> senderNamesMap = new HashMap<>();

        NotificationCompat.InboxStyle config = new NotificationCompat.InboxStyle();
        // at most 10 messages are added as lines
        for (int i = 0, size = Math.min(messages.size(), 10); i < size; i++) {
            // Only the first ten messages are examined: with fifteen messages, lines come from
            // indexes 0 to 9 minus any muted ones, while the unread count below still covers all
            // fifteen.
            Message message = messages.get(i);
            String jid = message.getChatUser();
            if (isMuteCheck(jid)) {
                continue;
            }
            if (isGroupChat) {
                String name;
                if (senderNamesMap
                        .containsKey(jid)) {
                    name = senderNamesMap.get(jid);
                } else {
                    name = DataCleaner.rosterRepository
                            .getDisplayName(jid);
                    senderNamesMap.put(jid, name);
                }
                // Each group line is the sender name, a colon and the content, such as
                // "name:IMAGE", before the "@" variant of the append helper is applied.
                String text = name + ":"
                        + getMessageContent(message);
                text = NotifyRefererUtils.getGroupUserAppendedText(message, text, "@");
                config.addLine(text);
            } else {
                String text = getMessageContent(message);
                text = NotifyRefererUtils.getGroupUserAppendedText(message, text, ":");
                config.addLine(text);
            }
        }
        int unreadCount = getUnreadMsgCountExcludingMuteChat(messages);
        String summary = String.format(
                context.getString(StringResourceIds.unseen_message), unreadCount);

        config.setSummaryText(summary);
        mStyle.setContentText(summary);
        if (isGroupChat) {
            String title = context.getString(StringResourceIds.title_app_name);
            config.setBigContentTitle(title);
            mStyle.setContentTitle(title);
        } else {
            // Only one person
            lastRecentChatUserJid = messages.get(0).getChatUser();
            // The title is the first message's sender, and that jid is returned; the group branch
            // leaves the returned value empty.
            String name = DataCleaner.rosterRepository
                    .getDisplayName(lastRecentChatUserJid);
            config.setBigContentTitle(name);
            mStyle.setContentTitle(name);
        }
        mStyle.setStyle(config);
        return lastRecentChatUserJid;
    }

    public static int getUnreadMsgCountExcludingMuteChat(List<Message> messages) {
        LogMessage.v("notifyIssue --- ", messages.size() + "");
        int count = 0;
        for (int i = 0; i < messages.size(); i++) {
            if (!isMuteCheck(messages.get(i).getChatUser()))
                count = count + 1;
        }
        // When no message counts as unmuted, the full size is returned instead: three all-muted
        // messages give 3, and an empty list gives 0.
        if (count > 0) {
            LogMessage.v("notifyIssue --- ", count + "");
            return count;
        } else {
            return messages.size();
        }
    }

    public static boolean isMuteCheck(String jid) {
        boolean isMute = false;
        // A null or empty jid is treated as unmuted without a lookup, and so are a missing roster
        // entry and a null mute flag.
        if (!TextUtils.isEmpty(jid)) {
            Roster roster = DataCleaner.rosterRepository
                    .getRosterByJid(jid);
            if (roster != null) {
                if (roster.getIsMute() != null && roster.getIsMute()) {
                    isMute = true;
                }
            }
        }
        return isMute;
    }
}
