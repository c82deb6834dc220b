package app.announcement;

import f.t.f.d0.b;

import java.util.List;

public class AnnouncementList {
    /**
     * Starts null, not empty, so callers must check before iterating.
     */
    @b("announcements")
    public List<Announcement> announcements;

}
