package com.talvotra.utils;

import com.talvotra.chat.models.Participant;

import java.util.ArrayList;
import java.util.List;

import app.chat.store.DataCleaner;

/**
 * Group members named in a group push: the comma-separated jids become participants, which are
 * stored as the group's users.
 */
public class GroupOperations {

    /**
     * One participant per comma-separated jid; an empty text gives none.
     */
    public List<Participant> getParticipants(String users) {
        List<Participant> participants = new ArrayList<>();
        for (String jid : Utils.returnEmptyStringIfNull(users).split(",")) {
            if (!jid.trim().isEmpty()) {
                Participant participant = new Participant();
                participant.setJid(jid.trim());
                participants.add(participant);
            }
        }
        return participants;
    }

    /**
     * Stores each participant as a user of the group.
     */
    public void addGroupParticipants(List<Participant> participants, String groupJid) {
        for (Participant participant : participants) {
            DataCleaner.groupUserManager.saveGroupUser(groupJid, participant.getJid(), participant.getAffiliation(), participant.getId());
        }
    }
}
