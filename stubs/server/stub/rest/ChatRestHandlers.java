/*
 * Stand-in for the chat side's REST backend (test sources only): contact sync, OTP request,
 * device registration, delivery receipts, media upload/forward/delete, feedback and chat requests. The caller is
 * taken from the Authorization token when one is sent.
 */
package stub.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChatRestHandlers {

    private ChatRestHandlers() {
    }

    /** The mobileNumber of each {mobileNumber, name} item of a list. */
    private static List<String> numbers(JsonElement items) {
        List<String> out = new ArrayList<>();
        if (items == null || !items.isJsonArray()) return out;
        for (JsonElement e : items.getAsJsonArray()) {
            JsonElement m = e.isJsonObject() ? e.getAsJsonObject().get("mobileNumber") : null;
            if (m != null && !m.isJsonNull()) out.add(m.getAsString().replace("+", "").replace(" ", ""));
        }
        return out;
    }

    static void register(StubServer s) {
        Store st = s.store();

        s.open("GET", "requestotp", r -> {
            String mobile = r.str("mobileNumber");
            if (mobile == null || mobile.isEmpty()) return Http.fail(422, "mobileNumber is required");
            // The chat OTP screen (app.otp.OtpController, six boxes) reads data.otp and data.deviceToken: the
            // token users/device last stored for that number's account, "" when none.
            Store.User user = st.findUser(mobile);
            Map<String, String> device = user == null ? null : st.devices.get(user.id);
            String deviceToken = device == null || device.get("deviceToken") == null ? "" : device.get("deviceToken");
            return Http.okData("OTP sent", Http.obj("mobileNumber", mobile, "otp", st.issueOtp(mobile, 6), "deviceToken", deviceToken));
        });

        // Body: {forceDelete, addContacts: [{mobileNumber, name}], deleteContacts: [...]}; the reply
        // names the added numbers that belong to active users (data.liveContacts).
        s.auth("POST", "contacts/syncContactsNew", r -> {
            JsonObject body = r.body();
            if (body.has("forceDelete") && body.get("forceDelete").getAsBoolean()) r.user.contacts.clear();
            for (String mobile : numbers(body.get("deleteContacts"))) r.user.contacts.remove(mobile);
            JsonArray live = new JsonArray();
            for (String mobile : numbers(body.get("addContacts"))) {
                if (!r.user.contacts.contains(mobile)) r.user.contacts.add(mobile);
                Store.User u = st.findUser(mobile);
                if (u != null && u != r.user && u.active) live.add(Http.obj("mobileNumber", mobile));
            }
            return Http.okData("Contacts synced", Http.obj("liveContacts", live));
        });

        s.auth("PUT", "users/device", r -> {
            Map<String, String> device = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : r.body().entrySet()) {
                device.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
            st.devices.put(r.user.id, device);
            return Http.ok("Device updated");
        });

        // The receipt is recorded; a message the chat server kept for the caller while offline
        // (offlineMessages, shared with stub.xmpp.OfflineModule) comes back whole, so a push shows
        // it; any other message named in the request is echoed back without content.
        s.auth("PUT", "users/delivered", r -> {
            String id = r.str("messageId");
            if (id == null || id.isEmpty()) return Http.fail(422, "messageId is required");
            st.delivered.computeIfAbsent(r.user.id, k -> new ArrayList<>()).add(id);
            Map<String, String> kept = st.offlineMessages.get(id);
            if (kept != null && kept.get("messageTo").startsWith(r.user.mobile + "@")) {
                JsonObject data = Http.obj("messageId", id, "carbon", false);
                for (Map.Entry<String, String> field : kept.entrySet()) data.addProperty(field.getKey(), field.getValue());
                return Http.okData("Marked delivered", data);
            }
            return Http.okData("Marked delivered", Http.obj("messageId", id, "messageFrom", r.str("messageFrom"),
                    "messageTo", r.str("messageTo"), "chatType", r.str("chatType"), "messageContent", ""));
        });

        s.auth("POST", "verifyfcm", r -> Http.ok("Verified"));

        // Body: DeleteRequest {status, fileTokens (file ids, as chat messages name them), toUsers,
        // starredMessage}: "deleteForMe" revokes the caller's access to the named files (no longer
        // served to the caller; others keep theirs), "deleteAllConversation" removes every file the
        // caller uploaded, the other kinds the named files of the caller.
        s.auth("DELETE", "media", r -> {
            String status = r.str("status");
            if (status == null || status.isEmpty()) return Http.fail(422, "status is required");
            List<String> named = new ArrayList<>();
            JsonElement tokens = r.body().get("fileTokens");
            if (tokens != null && tokens.isJsonArray()) {
                for (JsonElement t : tokens.getAsJsonArray()) if (!t.isJsonNull()) named.add("files/" + t.getAsString());
            }
            if ("deleteForMe".equals(status)) {
                named.retainAll(st.chatMedia.keySet());
                st.chatMediaRevoked.computeIfAbsent(r.user.id, k -> new java.util.LinkedHashSet<>()).addAll(named);
                return Http.okData("Media access revoked", Http.obj("revoked", named.size()));
            }
            int deleted = 0;
            for (String token : new ArrayList<>(st.chatMediaOwner.keySet())) {
                if (st.chatMediaOwner.get(token) == r.user.id && ("deleteAllConversation".equals(status) || named.contains(token))) {
                    st.chatMediaOwner.remove(token);
                    st.chatMedia.remove(token);
                    deleted++;
                }
            }
            return Http.okData("Media deleted", Http.obj("deleted", deleted));
        });

        // Multipart upload of one file (part "file"): kept under a new token, data.fileToken
        // "files/<id>-<name>" (the last path segment is the file's id).
        s.auth("POST", "media", r -> {
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) return Http.fail(422, "file is required");
            String token = "files/" + st.newId() + "-" + r.str("file", "upload");
            st.chatMedia.put(token, file);
            st.chatMediaOwner.put(token, r.user.id);
            return Http.okData("Media uploaded", Http.obj("fileToken", token));
        });

        // Download of an upload by its id (the last segment of its fileToken), as a chat message names it.
        s.auth("GET", "media/{id}", r -> {
            byte[] file = st.chatMedia.get("files/" + r.param("id"));
            if (file != null && st.chatMediaRevoked.getOrDefault(r.user.id, java.util.Collections.emptySet()).contains("files/" + r.param("id"))) {
                return Http.fail(403, "Access revoked");
            }
            return file == null ? Http.fail(404, "Unknown file") : Http.file(file);
        });

        // Feedback fields travel as query values; a fileToken must name a file uploaded above.
        s.auth("POST", "users/feedback", r -> {
            String description = r.str("description");
            if (description == null || description.trim().isEmpty()) return Http.fail(422, "description is required");
            String fileToken = r.str("fileToken", "");
            if (!fileToken.isEmpty() && !st.chatMedia.containsKey(fileToken)) return Http.fail(422, "Unknown fileToken");
            st.feedback.add(r.user.slug + " [" + r.str("deviceModel", "") + " " + r.str("appVersion", "") + "]: "
                    + description.trim() + (fileToken.isEmpty() ? "" : " +" + fileToken));
            return Http.okData("Feedback sent", null);
        });

        // Body: {messages: [{fileToken (a file id), messageId (the copy's), toUser, type}]}; each
        // forwarded file the caller may read is copied to a new file for the copy (data: the copy's
        // message id -> the new file's id); an unknown or revoked file is left out.
        s.auth("POST", "media/forward", r -> {
            JsonElement messages = r.body().get("messages");
            if (messages == null || !messages.isJsonArray()) return Http.fail(422, "messages is required");
            JsonObject tokens = new JsonObject();
            for (JsonElement e : messages.getAsJsonArray()) {
                JsonElement token = e.isJsonObject() ? e.getAsJsonObject().get("fileToken") : null;
                JsonElement messageId = e.isJsonObject() ? e.getAsJsonObject().get("messageId") : null;
                if (token == null || token.isJsonNull() || messageId == null || messageId.isJsonNull()) continue;
                String from = "files/" + token.getAsString();
                if (!st.chatMedia.containsKey(from) || st.chatMediaRevoked.getOrDefault(r.user.id, java.util.Collections.emptySet()).contains(from)) continue;
                String copy = st.newId() + "-" + token.getAsString();
                st.chatMedia.put("files/" + copy, st.chatMedia.get(from));
                st.chatMediaOwner.put("files/" + copy, r.user.id);
                tokens.addProperty(messageId.getAsString(), copy);
            }
            return Http.okData("Media forwarded", tokens);
        });

        // The caller's chat requests (sent or received) with the given status, one page at a time;
        // nickname names the other side of each request.
        s.auth("GET", "users/chat/requestList", r -> {
            int page = Math.max(1, r.integer("page", 1));
            int size = Math.max(1, r.integer("size", 20));
            String status = r.str("status", "pending");
            List<Store.ChatRequest> mine = new ArrayList<>();
            synchronized (st.chatRequests) {
                for (Store.ChatRequest q : st.chatRequests) {
                    if (status.equals(q.status) && (r.user.mobile.equals(q.fromUser) || r.user.mobile.equals(q.toUser))) mine.add(q);
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                Store.ChatRequest q = mine.get(i);
                Store.User other = st.findUser(r.user.mobile.equals(q.fromUser) ? q.toUser : q.fromUser);
                list.add(Http.obj("createdAt", q.createdAt, "fromUser", q.fromUser, "toUser", q.toUser,
                        "image", other == null ? "" : other.profileImage, "nickname", other == null ? "" : other.fullName(),
                        "status", q.status, "type", q.type, "messageContent", q.messageContent, "messageId", q.messageId));
            }
            return Http.okData("Requests", Http.obj("totalRecords", mine.size(),
                    "totalPages", (mine.size() + size - 1) / size, "chatRequestsList", list));
        });
    }
}
