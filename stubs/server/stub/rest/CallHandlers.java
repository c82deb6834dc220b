/*
 * Stand-in for the chat side's REST backend (test sources only): call logs (list since a date,
 * post, delete) and the call validate / media-call messages.
 */
package stub.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class CallHandlers {

    private CallHandlers() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        s.auth("GET", "users/callLogs", r -> {
            long since = (long) r.integer("lastSyncDate", 0);
            String sinceRaw = r.str("lastSyncDate");
            if (sinceRaw != null) {
                try {
                    since = Long.parseLong(sinceRaw);
                } catch (NumberFormatException ignored) {
                    // keep 0: every log
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject log : st.callLogs.getOrDefault(r.user.id, new ArrayList<>())) {
                long time = log.has("callTime") ? log.get("callTime").getAsLong() : 0L;
                if (time >= since) list.add(log);
            }
            return Http.okData("Call logs", Http.obj("callLogs", list));
        });

        s.auth("POST", "users/callLogs", r -> {
            JsonElement logs = r.body().get("callLogs");
            if (logs == null || !logs.isJsonArray()) return Http.fail(422, "callLogs is required");
            List<JsonObject> mine = st.callLogs.computeIfAbsent(r.user.id, k -> new ArrayList<>());
            for (JsonElement e : logs.getAsJsonArray()) if (e.isJsonObject()) mine.add(e.getAsJsonObject());
            return Http.ok("Call logs saved");
        });

        s.auth("DELETE", "users/callLogs", r -> {
            List<JsonObject> mine = st.callLogs.getOrDefault(r.user.id, new ArrayList<>());
            JsonElement ids = r.body().get("roomIds");
            if (ids != null && ids.isJsonArray()) {
                List<String> remove = new ArrayList<>();
                for (JsonElement e : ids.getAsJsonArray()) remove.add(e.getAsString());
                mine.removeIf(log -> log.has("roomId") && remove.contains(log.get("roomId").getAsString()));
            } else {
                mine.clear();
            }
            return Http.ok("Call logs deleted");
        });

        // The app asks just before an incoming call rings ({deviceType, callTime, ...}).
        s.auth("POST", "users/calls/validatecall", r -> {
            long callTime = r.body().has("callTime") ? r.body().get("callTime").getAsLong() : 0L;
            if (callTime <= 0) return Http.fail(422, "callTime is required");
            return Http.okData("Call valid", null);
        });

        // Call messages sent without the chat connection (PUT, as the app sends them): CALLING opens
        // the room with its users (and adds invitedUsers); any other status must name a known room
        // and is recorded from its sender.
        s.auth("PUT", "users/calls/mediacall", r -> {
            String roomId = r.str("roomId");
            String status = r.str("callStatus");
            String from = r.str("callFrom");
            if (roomId == null || roomId.isEmpty() || status == null || from == null) {
                return Http.fail(422, "roomId, callStatus and callFrom are required");
            }
            from = from.contains("/") ? from.substring(0, from.indexOf('/')) : from;
            Store.CallRoom room = st.callRooms.get(roomId);
            if ("CALLING".equals(status)) {
                List<String> users = new ArrayList<>();
                for (String key : new String[]{"users", "invitedUsers"}) {
                    JsonElement list = r.body().get(key);
                    if (list != null && list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) users.add(e.getAsString());
                }
                if (users.isEmpty()) return Http.fail(422, "users are required");
                if (room == null) {
                    room = new Store.CallRoom();
                    room.from = from;
                    room.callMode = r.str("callMode");
                    room.callType = r.str("callType");
                    st.callRooms.put(roomId, room);
                }
                for (String user : users) if (!room.users.contains(user) && !user.equals(room.from)) room.users.add(user);
            } else if (room == null) {
                return Http.fail(404, "Unknown call");
            }
            room.messages.add(from + ":" + status);
            return Http.ok("Call message sent");
        });
    }
}
