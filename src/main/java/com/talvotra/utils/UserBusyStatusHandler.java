/*
 * Sends an automatic busy reply to a chat partner. The reply text is read from the
 * user_busy_status preference and wrapped in a one-to-one chat message marked as sent by this
 * user.
 */
package com.talvotra.utils;

import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;

import app.base.MisaRelApplication;
import app.base.MediaMessageHelper;

public class UserBusyStatusHandler {

    public void sendUserBusyStatus(String userjid, String timeStamp) {
        Message message = prepareBusyMessage(userjid, timeStamp);
        MediaMessageHelper.sendChatMessage(MisaRelApplication.getAppContext(), message, message.getChatType());
    }

    private Message prepareBusyMessage(String userjid, String timeStamp) {
        String message = SharedPreferenceManager.instance.getStringFromPreference("user_busy_status");
        Message busyMessage = new Message();
        busyMessage.setChatUser(userjid);
        busyMessage.setMid(MediaMessageHelper.generateMessageId());
        busyMessage.setMsgType("auto_text");
        // timeStamp must be a decimal long or parseLong throws; the reply is stamped 100 higher,
        // so 1700 becomes 1800 and it sorts after the given time.
        busyMessage.setMsgTime(String.valueOf(Long.parseLong(timeStamp) + 100));
        busyMessage.setChatType("chat");
        busyMessage.setIsSender(true);
        busyMessage.setStatus("N");
        // The detail reuses the message id; if no busy text is stored, the message body is an
        // empty string.
        MessageDetail messageDetail = new MessageDetail(busyMessage.getMid());
        messageDetail.setMessageType("auto_text");
        messageDetail.setMessage(message);
        busyMessage.setMsgBody(messageDetail);
        return busyMessage;
    }
}
