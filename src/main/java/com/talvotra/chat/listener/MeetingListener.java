package com.talvotra.chat.listener;

import java.util.ArrayList;

/**
 * Told about meeting (group call) messages.
 */
public interface MeetingListener {

    void OnMeetingMessageReceived(String roomId, String callMode, String callTime, String callType,
            String callStatus, String sessionStatus, String callerJid, boolean isCarbon, ArrayList<String> users);
}
