/*
 * Holds one conversation message as public final fields; the constructor rejects an empty userId,
 * while label, timestampMs and enabled are stored as given.
 */
package smartreply;

import com.google.android.gms.common.internal.Preconditions;

import java.util.UUID;

/**
 * A message to be processed by the smart reply model.
 */
public final class Conversation {
    /**
     * Static, so one random UUID is made when the class loads and is shared by every Conversation
     * instance.
     */
    public static final String sessionId = UUID.randomUUID().toString();
    public final String label;
    public final long timestampMs;
    public final String userId;
    public final boolean enabled;

    public Conversation(String label, long timestampMs, String userId, boolean enabled) {
        this.label = label;
        this.timestampMs = timestampMs;
        this.userId = Preconditions.checkNotEmpty(userId, "Please provide non-empty userId");
        this.enabled = enabled;
    }
}
