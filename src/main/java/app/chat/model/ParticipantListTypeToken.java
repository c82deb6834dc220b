/*
 * Defines a Gson type token that captures List<Participant>; the constructor argument is not
 * stored.
 */
package app.chat.model;

import com.talvotra.chat.models.Participant;

import java.util.List;

public class ParticipantListTypeToken extends com.google.gson.reflect.TypeToken<List<Participant>> {
    public ParticipantListTypeToken(MixGroupChatIq mixGroupChatIq) {

    }
}
