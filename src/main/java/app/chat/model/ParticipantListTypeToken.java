package app.chat.model;

import com.talvotra.chat.models.Participant;

import java.util.List;

public class ParticipantListTypeToken extends f.t.f.f0.a<List<Participant>> {
    /**
     * The MixGroupChatIq argument is ignored and is not stored.
     */
    public ParticipantListTypeToken(MixGroupChatIq mixGroupChatIq) {

    }
}
