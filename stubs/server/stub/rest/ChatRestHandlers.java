/*
 * Stand-in for the chat side's REST backend (test sources only): contact sync, OTP request,
 * device registration, delivery receipts, media forward/delete and chat requests. The caller is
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
            // The chat OTP screen (app.otp.OtpController) reads data.otp and data.deviceToken: the
            // token users/device last stored for that number's account, "" when none.
            Store.User user = st.findUser(mobile);
            Map<String, String> device = user == null ? null : st.devices.get(user.id);
            String deviceToken = device == null || device.get("deviceToken") == null ? "" : device.get("deviceToken");
            return Http.okData("OTP sent", Http.obj("mobileNumber", mobile, "otp", st.issueOtp(mobile), "deviceToken", deviceToken));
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

        // The chat messages themselves travel over XMPP, so this server holds no message content:
        // the receipt is recorded and the message named in the request is echoed back.
        s.auth("PUT", "users/delivered", r -> {
            String id = r.str("messageId");
            if (id == null || id.isEmpty()) return Http.fail(422, "messageId is required");
            st.delivered.computeIfAbsent(r.user.id, k -> new ArrayList<>()).add(id);
            return Http.okData("Marked delivered", Http.obj("messageId", id, "messageFrom", r.str("messageFrom"),
                    "messageTo", r.str("messageTo"), "chatType", r.str("chatType"), "messageContent", ""));
        });

        s.auth("POST", "verifyfcm", r -> Http.ok("Verified"));

        s.auth("DELETE", "media", r -> Http.ok("Media deleted"));

        // Body: {messages: [{fileToken, messageId, toUser, type}]}; each forwarded file gets a new
        // token for its recipient (data: old token -> new token).
        s.auth("POST", "media/forward", r -> {
            JsonElement messages = r.body().get("messages");
            if (messages == null || !messages.isJsonArray()) return Http.fail(422, "messages is required");
            JsonObject tokens = new JsonObject();
            for (JsonElement e : messages.getAsJsonArray()) {
                JsonElement token = e.isJsonObject() ? e.getAsJsonObject().get("fileToken") : null;
                if (token != null && !token.isJsonNull()) tokens.addProperty(token.getAsString(), "fwd-" + st.newId() + "-" + token.getAsString());
            }
            return Http.okData("Media forwarded", tokens);
        });

        s.auth("GET", "users/chat/requestList", r -> Http.ok("Requests", Http.obj("data", new JsonArray(),
                "totalRecords", 0, "page", r.integer("page", 1))));
    }
}
