/*
 * Offers a static instance slot and an empty marker Callback interface.
 */
package app.announcements;

public class AnnouncementsHolder {

    public static AnnouncementsHolder instance;

    public interface Callback {

    }

}
