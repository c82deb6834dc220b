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

        s.auth("POST", "users/calls/mediacall", r -> {
            String to = r.str("to", r.str("toUser"));
            if (to == null) return Http.fail(422, "Recipient is required");
            return Http.ok("Call message sent");
        });
    }
}
