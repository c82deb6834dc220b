/*
 * Stand-in for the app's REST backend (test sources only): the contest's participants, votes
 * (one per voter and participant), contributions (WalletHandlers' contribute), jury, registration
 * and video list. A candidate's uploaded video is kept and listed by listVideos; its bytes are
 * served at /channel/<stored name>.
 */
package stub.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;

final class ContestHandlers {

    private ContestHandlers() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        s.auth("GET", "todayParticipants", r -> Http.ok("Participants",
                Http.obj("participants", participants(st, r.user), "jury", jury(st))));

        s.auth("GET", "listParticipants", r -> Http.ok("Participants", Http.obj("participants", participants(st, r.user))));

        s.auth("POST", "addVote", r -> {
            Store.Participant p = st.participants.get(r.integer("participant_id", -1));
            if (p == null) return Http.fail(404, "Participant not found");
            if (p.userId == r.user.id) return Http.fail(422, "You can't vote for yourself");
            if (!p.voters.add(r.user.id)) return Http.fail(409, "Already voted");
            p.votes++;
            return Http.ok("Vote counted", Http.obj("participant_id", p.id, "votes_count", p.votes));
        });

        s.auth("POST", "registerParticipant", r -> {
            for (Store.Participant p : st.participants.values()) {
                if (p.userId == r.user.id) return Http.fail(409, "Already registered");
            }
            if (r.files.isEmpty()) return Http.fail(422, "A photo or video is required");
            Store.Participant p = new Store.Participant();
            p.id = st.newId();
            p.userId = r.user.id;
            byte[] video = r.files.get("video");
            if (video != null) {
                p.video = p.id + "-" + r.str("video").replaceAll("[^A-Za-z0-9._-]", "_");
                st.contestMedia.put(p.video, video);
            }
            st.participants.put(p.id, p);
            return Http.ok("Registered", participantJson(st, p, r.user));
        });

        s.auth("GET", "listVideos", r -> {
            JsonArray videos = new JsonArray();
            for (Store.Participant p : st.participants.values()) {
                if (p.video == null) continue;
                // No thumbnail is made from an upload: the name stays empty.
                videos.add(Http.obj("video", p.video, "title", st.users.get(p.userId).fullName(), "thumbnail", ""));
            }
            return Http.ok("Videos", Http.obj("videos", videos, "total_count", videos.size(), "ralravo_slug", ""));
        });
    }

    /**
     * GET /channel/<stored name>: the bytes of an uploaded contest video; GET
     * /post_videos/<stored name> and /post_videos/thumbnail/<stored name>: a post's video and its
     * thumbnail.
     */
    static void media(HttpServer server, Store st) {
        serve(server, st, "/channel/", name -> st.contestMedia.get(name));
        serve(server, st, "/post_videos/", name -> {
            for (Store.Post p : st.posts.values()) {
                if (!p.deleted && name.equals(p.video)) return p.videoData;
                if (!p.deleted && name.equals("thumbnail/" + p.videoThumbnail)) return p.videoThumbnailData;
            }
            return null;
        });
    }

    private static void serve(HttpServer server, Store st, String prefix, java.util.function.Function<String, byte[]> files) {
        server.createContext(prefix, ex -> {
            String name = ex.getRequestURI().getPath().substring(prefix.length());
            byte[] data;
            synchronized (st) {
                data = "GET".equals(ex.getRequestMethod()) ? files.apply(name) : null;
            }
            if (data == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            ex.getResponseHeaders().set("Content-Type", name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream");
            ex.sendResponseHeaders(200, data.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        });
    }

    private static JsonArray participants(Store st, Store.User viewer) {
        JsonArray list = new JsonArray();
        for (Store.Participant p : st.participants.values()) list.add(participantJson(st, p, viewer));
        return list;
    }

    private static JsonArray jury(Store st) {
        JsonArray list = new JsonArray();
        for (Store.Juror j : st.jury) {
            Store.User u = st.users.get(j.userId);
            list.add(Http.obj("first_name", u.firstName, "last_name", u.lastName, "profile_image", u.profileImage,
                    "description", j.description));
        }
        return list;
    }

    private static JsonObject participantJson(Store st, Store.Participant p, Store.User viewer) {
        Store.User u = st.users.get(p.userId);
        return Http.obj("participant_id", p.id, "first_name", u.firstName, "last_name", u.lastName,
                "profile_image", u.profileImage, "votes_count", p.votes, "user_slug", u.slug,
                "contributed", p.contributors.size(), "contribution", p.contribution.intValue(),
                "following_count", u.following.size(), "followers_count", 0, "channels_count", 0);
    }
}
