/*
 * Holds only an empty host marker interface and a static instance field.
 */
package app.ralravo.vote;

public class VoteHolder {
    public interface VoteHost {
    }

    public static VoteHolder instance;
}
