/*
 * Holds only an empty host marker interface and a static instance field.
 */
package app.ralravo.participants;

public class ParticipantsHolder {
    public interface ParticipantsHost {

    }

    public static ParticipantsHolder instance;
}
