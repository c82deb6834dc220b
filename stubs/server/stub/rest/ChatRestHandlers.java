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
import java.util.Map;

final class ChatRestHandlers {

    private ChatRestHandlers() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        s.open("GET", "requestotp", r -> {
            String mobile = r.str("mobileNumber");
            if (mobile == null || mobile.isEmpty()) return Http.fail(422, "mobileNumber is required");
            st.issueOtp(mobile);
            return Http.ok("OTP sent", Http.obj("mobileNumber", mobile));
        });

        s.auth("POST", "contacts/syncContactsNew", r -> {
            JsonArray registered = new JsonArray();
            JsonElement list = r.body().get("contacts");
            if (list == null) list = r.body().get("contactList");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    String mobile = e.isJsonObject() && e.getAsJsonObject().has("mobile")
                            ? e.getAsJsonObject().get("mobile").getAsString()
                            : e.isJsonPrimitive() ? e.getAsString() : null;
                    Store.User u = st.findUser(mobile);
                    if (mobile != null && !r.user.contacts.contains(mobile)) r.user.contacts.add(mobile);
                    if (u != null && u != r.user && u.active) registered.add(ProfileHandlers.contactJson(u));
                }
            }
            return Http.ok("Contacts synced", Http.obj("contacts", registered));
        });

        s.auth("PUT", "users/device", r -> {
            Map<String, String> device = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : r.body().entrySet()) {
                device.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
            st.devices.put(r.user.id, device);
            return Http.ok("Device updated");
        });

        s.auth("PUT", "users/delivered", r -> {
            String ids = r.str("messageIds", r.str("messageId", r.str("msgId")));
            if (ids == null) return Http.fail(422, "No message ids");
            st.delivered.computeIfAbsent(r.user.id, k -> new ArrayList<>()).add(ids);
            return Http.ok("Marked delivered", Http.obj("messageIds", ids));
        });

        s.auth("POST", "verifyfcm", r -> Http.ok("Verified"));

        s.auth("DELETE", "media", r -> Http.ok("Media deleted"));

        s.auth("POST", "media/forward", r -> Http.ok("Media forwarded", r.body()));

        s.auth("GET", "users/chat/requestList", r -> Http.ok("Requests", Http.obj("data", new JsonArray(),
                "totalRecords", 0, "page", r.integer("page", 1))));
    }
}
