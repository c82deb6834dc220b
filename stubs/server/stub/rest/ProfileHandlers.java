/*
 * Stand-in for the app's REST backend (test sources only): profile, users, follow/block,
 * contacts, privacy, KYC steps, feedback and help requests.
 */
package stub.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ProfileHandlers {

    private ProfileHandlers() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        s.auth("GET", "profile", r -> Http.ok("Profile", profileJson(st, r.user, r.user)));

        s.auth("GET", "userProfile/{slug}", r -> {
            Store.User u = st.userBySlug(r.param("slug"));
            if (u == null || !u.active || u.blocked.contains(r.user.id)) return Http.fail(404, "User not found");
            return Http.ok("Profile", profileJson(st, u, r.user));
        });

        s.auth("GET", "userDetails/{slug}", r -> {
            Store.User u = st.findUser(r.param("slug"));
            if (u == null || !u.active) return Http.fail(404, "User not found");
            return Http.ok("User", contactJson(u));
        });

        s.auth("POST", "updateProfile", r -> {
            Store.User u = r.user;
            String email = r.str("email");
            if (email != null && !email.isEmpty()) {
                Store.User other = st.findUser(email);
                if (other != null && other != u) return Http.fail(409, "E-mail already in use");
                u.email = email;
            }
            u.firstName = r.str("first_name", u.firstName);
            u.lastName = r.str("last_name", u.lastName);
            u.nickName = r.str("nick_name", u.nickName);
            u.profession = r.str("profession", u.profession);
            u.dob = r.str("dob", u.dob);
            u.gender = r.str("gender", u.gender);
            if (r.files.containsKey("profile_image")) u.profileImage = r.form.get("profile_image");
            return Http.ok("Profile updated", profileJson(st, u, u));
        });

        s.auth("GET", "getUsers", r -> {
            List<Store.User> all = others(st, r.user, null);
            int perPage = Math.max(1, r.integer("perPage", 20));
            int page = Math.max(1, r.integer("page", 1));
            JsonArray records = new JsonArray();
            for (int i = (page - 1) * perPage; i < all.size() && i < page * perPage; i++) {
                JsonObject record = userSummary(all.get(i), r.user);
                record.addProperty("mobile", all.get(i).mobile);
                record.addProperty("email", all.get(i).email);
                records.add(record);
            }
            // total is the number of pages: the app stops paging on the page equal to it.
            return Http.ok("Users", Http.obj("records", records, "total", (all.size() + perPage - 1) / perPage));
        });

        s.auth("GET", "getUsers/{search_string}", r -> {
            JsonArray users = new JsonArray();
            for (Store.User u : others(st, r.user, r.param("search_string"))) users.add(userSummary(u, r.user));
            return Http.ok("Users", Http.obj("users", users));
        });

        s.auth("POST", "followUser", r -> follow(st, r, true));
        s.auth("POST", "unFollowUser", r -> follow(st, r, false));

        s.auth("GET", "getUserFollowers", r -> {
            Store.User of = r.str("slug") == null ? r.user : st.userBySlug(r.str("slug"));
            if (of == null) return Http.fail(404, "User not found");
            JsonArray data = new JsonArray();
            for (Store.User u : st.users.values()) if (u.active && u.following.contains(of.id)) data.add(userSummary(u, r.user));
            return Http.ok("Followers", Http.obj("data", data));
        });

        s.auth("GET", "getFollowingUsers", r -> {
            Store.User of = r.str("slug") == null ? r.user : st.userBySlug(r.str("slug"));
            if (of == null) return Http.fail(404, "User not found");
            JsonArray data = new JsonArray();
            for (Integer id : of.following) {
                Store.User u = st.users.get(id);
                if (u != null && u.active) data.add(userSummary(u, r.user));
            }
            return Http.ok("Following", Http.obj("data", data));
        });

        s.auth("POST", "blockUsers/block", r -> {
            Store.User u = st.userBySlug(r.str("slug", ""));
            if (u == null) return Http.fail(404, "User not found");
            if (u == r.user) return Http.fail(422, "You can't block yourself");
            r.user.blocked.add(u.id);
            r.user.following.remove(u.id);
            u.following.remove(r.user.id);
            return Http.ok("User blocked", Http.obj("slug", u.slug));
        });

        s.auth("POST", "blockUsers/unblock", r -> {
            Store.User u = st.userBySlug(r.str("slug", ""));
            if (u == null || !r.user.blocked.remove(u.id)) return Http.fail(404, "User is not blocked");
            return Http.ok("User unblocked", new JsonObject());
        });

        s.auth("GET", "getUserBlockedAccounts", r -> {
            JsonArray data = new JsonArray();
            for (Integer id : r.user.blocked) data.add(userSummary(st.users.get(id), r.user));
            return Http.ok("Blocked accounts", Http.obj("data", data));
        });

        s.auth("GET", "getPrivacySettings", r -> {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"post", "profile_pic", "phone_number", "DOB_and_age", "email_address"}) {
                o.addProperty(k, r.user.privacy.getOrDefault(k, 1));
            }
            return Http.ok("Privacy settings", o);
        });

        // The user's own actions (posts written, likes and follows given), grouped by day, newest first.
        s.auth("GET", "getUserActivity", r -> {
            java.util.TreeMap<String, JsonArray> days = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
            for (Store.Post p : st.posts.values()) {
                if (p.userId == r.user.id && !p.deleted) activity(days, r.user, p.id, "You posted \"" + p.title + "\"", p.createdAt);
            }
            for (java.util.Map.Entry<Integer, List<Store.Notification>> e : st.notifications.entrySet()) {
                Store.User to = st.users.get(e.getKey());
                for (Store.Notification n : e.getValue()) {
                    if (n.fromId != r.user.id) continue;
                    if ("like".equals(n.action)) activity(days, r.user, n.postId, "You liked " + to.firstName + "'s post", n.createdAt);
                    if ("follow".equals(n.action)) activity(days, r.user, null, "You followed " + to.fullName(), n.createdAt);
                }
            }
            JsonObject body = new JsonObject();
            for (java.util.Map.Entry<String, JsonArray> day : days.entrySet()) body.add(day.getKey(), day.getValue());
            return Http.ok("Activity", body);
        });

        s.auth("GET", "listProfileCategories", r -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < FeedHandlers.CATEGORIES.size(); i++) {
                list.add(Http.obj("id", FeedHandlers.CATEGORY_IDS.get(i), "category", FeedHandlers.CATEGORIES.get(i), "created_at", ""));
            }
            return Http.ok("Categories", Http.obj("categories", list));
        });

        s.auth("POST", "addProfileVerificationDetails", r -> {
            if (r.str("category_id") == null || r.files.isEmpty()) return Http.fail(422, "Category and document are required");
            // A request is taken from an unverified or rejected profile; it waits for review (pending).
            if (r.user.verificationStatus != 1 && r.user.verificationStatus != 4) return Http.fail(422, "Verification already requested");
            r.user.verificationStatus = 2;
            return Http.ok("Verification submitted");
        });

        s.auth("POST", "feedback", r -> {
            String message = r.str("message");
            if (message == null || message.trim().isEmpty()) return Http.fail(422, "A message is required");
            st.feedback.add(r.user.slug + ": " + message.trim());
            return Http.ok("Thanks for the feedback");
        });

        s.auth("POST", "requestHelp", r -> {
            String message = r.str("message");
            if (message == null || message.trim().isEmpty()) return Http.fail(422, "A message is required");
            st.feedback.add(r.user.slug + " [" + r.str("subject", "") + "]: " + message.trim());
            return Http.ok("Help request received");
        });

        s.auth("GET", "listFAQ", r -> {
            JsonArray data = new JsonArray();
            for (String[] qa : st.faq) data.add(Http.obj("question", qa[0], "answer", qa[1]));
            return Http.ok("FAQ", Http.obj("data", data));
        });

        s.auth("POST", "contactSync", r -> {
            JsonElement list = r.body().get("contacts");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    if (e.isJsonObject() && e.getAsJsonObject().has("mobile")) {
                        String m = e.getAsJsonObject().get("mobile").getAsString();
                        if (!r.user.contacts.contains(m)) r.user.contacts.add(m);
                        JsonElement name = e.getAsJsonObject().get("first_name");
                        if (name != null && !name.isJsonNull()) r.user.contactNames.put(m, name.getAsString());
                    }
                }
            }
            return contacts(st, r.user, null);
        });

        s.auth("GET", "contacts", r -> contacts(st, r.user, r.str("search")));

        s.auth("GET", "kyc/status", r -> Http.ok("KYC status", Http.obj("kyc_verified", r.user.kycStatus >= 3,
                "kyc_step", r.user.kycStatus, "account_type", r.user.accountType, "kyc_status", r.user.kycStatus,
                "account_details", prices(st), "is_paid", r.user.paidAccountType > 1, "premium_is_paid", r.user.paidAccountType > 2)));

        s.auth("GET", "kyc/baseCheck", r -> Http.ok("KYC", Http.obj("user_hash", Integer.toHexString(r.user.slug.hashCode()),
                "api_form_token", st.newToken(), "basic_user_id", r.user.id, "url", s.baseUrl().replace("/api/", "/kyc/form/") + formKey(r.user))));

        s.auth("GET", "kyc/userDetails", r -> Http.ok("KYC details", profileJson(st, r.user, r.user)));

        s.auth("POST", "kyc/sendVideo", r -> {
            Http.Res res = kycStep(r, 2, "Video received");
            // The video is kept as sent (part "file").
            if (res.status == 200) r.user.kycVideo = r.files.get("file");
            return res;
        });
        s.auth("POST", "kyc/sendAddress", r -> {
            Http.Res res = kycStep(r, 3, "Address proof received");
            // The last KYC step: the account takes the level whose fee was paid.
            if (res.status == 200) r.user.accountType = Math.max(r.user.accountType, r.user.paidAccountType);
            return res;
        });

        // VibraniumAddressFragment's four fields, each required, the company e-mail a valid address.
        s.auth("POST", "requestVibranium", r -> {
            JsonObject request = Http.obj("slug", r.user.slug);
            for (String field : new String[] {"first_name", "last_name", "company_name", "company_email"}) {
                String value = r.str(field);
                if (value == null || value.trim().isEmpty()) return Http.fail(422, "The " + field.replace('_', ' ') + " is required");
                request.addProperty(field, value.trim());
            }
            if (!request.get("company_email").getAsString().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Http.fail(422, "The company e-mail is not a valid address");
            }
            st.vibraniumRequests.add(request);
            return Http.ok("Upgrade request received");
        });
    }

    private static void activity(java.util.Map<String, JsonArray> days, Store.User u, Integer postId, String content, String date) {
        days.computeIfAbsent(date.substring(0, 10), d -> new JsonArray())
                .add(Http.obj("action_user_id", u.id, "post_id", postId, "content", content, "date", date));
    }

    /** The upgrade levels with their fees, as kyc/status lists them (slug = account level). */
    static JsonArray prices(Store st) {
        JsonArray list = new JsonArray();
        for (java.util.Map.Entry<Integer, java.math.BigDecimal> p : st.upgradePrices.entrySet()) {
            list.add(Http.obj("name", new String[] {"Standard", "Black", "Gold"}[p.getKey() - 1], "cost", p.getValue(), "currency", "USD", "slug", p.getKey()));
        }
        return list;
    }

    private static String formKey(Store.User u) {
        return Integer.toHexString(u.slug.hashCode());
    }

    /**
     * The KYC web form that kyc/baseCheck points the app's WebView at: /kyc/form/{user hash} shows
     * it; posting it with the names, birthday, country and an ID document starts the KYC (step 1,
     * the video comes next) and goes on to .../final, the page the app takes as done.
     */
    static void kycForm(com.sun.net.httpserver.HttpServer server, Store st) {
        server.createContext("/kyc/form/", ex -> {
            String key = ex.getRequestURI().getPath().substring("/kyc/form/".length());
            Http.Req r = Http.parse(ex);
            String page;
            synchronized (st) {
                Store.User u = null;
                for (Store.User each : st.users.values()) if (key.replace("/final", "").equals(formKey(each))) u = each;
                if (u == null) {
                    page = null;
                } else if (key.endsWith("/final")) {
                    page = "<p>Your details were received and are being checked.</p>";
                } else if ("POST".equals(r.method) && r.str("first_name") != null && r.str("last_name") != null
                        && r.str("dob") != null && r.str("country") != null && !r.files.isEmpty()) {
                    u.dob = r.str("dob");
                    u.kycStatus = Math.max(u.kycStatus, 1);
                    ex.getResponseHeaders().set("Location", "/kyc/form/" + key + "/final");
                    ex.sendResponseHeaders(303, -1);
                    ex.close();
                    return;
                } else {
                    page = "<form method=\"post\" enctype=\"multipart/form-data\">"
                            + "<input name=\"first_name\" value=\"" + u.firstName + "\"><input name=\"last_name\" value=\"" + u.lastName + "\">"
                            + "<input name=\"dob\" type=\"date\" value=\"" + u.dob + "\"><input name=\"country\" value=\"" + u.countryCode + "\">"
                            + "<input name=\"id_document\" type=\"file\" accept=\".jpg,.pdf\"><button>Submit</button></form>";
                }
            }
            byte[] out = (page == null ? "Not found" : "<html><body>" + page + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(page == null ? 404 : 200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
    }

    private static Http.Res kycStep(Http.Req r, int step, String message) {
        if (r.files.isEmpty() && r.form.isEmpty()) return Http.fail(422, "A document is required");
        r.user.kycStatus = Math.max(r.user.kycStatus, step);
        return Http.ok(message);
    }

    private static Http.Res follow(Store st, Http.Req r, boolean follow) {
        Store.User u = r.str("slug") != null ? st.userBySlug(r.str("slug")) : st.users.get(r.integer("following_id", -1));
        if (u == null || !u.active) return Http.fail(404, "User not found");
        if (u == r.user) return Http.fail(422, "You can't follow yourself");
        if (follow) {
            if (u.blocked.contains(r.user.id) || r.user.blocked.contains(u.id)) return Http.fail(403, "Blocked");
            if (r.user.following.add(u.id)) st.notify(u, r.user, "follow", r.user.firstName + " follows you", null);
        } else {
            r.user.following.remove(u.id);
        }
        return Http.ok(follow ? "Following" : "Unfollowed", Http.obj("slug", u.slug, "is_following", follow ? 1 : 0));
    }

    private static int followers(Store st, Store.User of) {
        int n = 0;
        for (Store.User u : st.users.values()) if (u.active && u.following.contains(of.id)) n++;
        return n;
    }

    private static List<Store.User> others(Store st, Store.User me, String search) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User u : st.users.values()) {
            if (u == me || !u.active || me.blocked.contains(u.id) || u.blocked.contains(me.id)) continue;
            if (search != null && !(u.fullName() + " " + u.nickName + " " + u.mobile).toLowerCase().contains(search.toLowerCase())) continue;
            out.add(u);
        }
        return out;
    }

    static JsonObject userSummary(Store.User u, Store.User viewer) {
        return Http.obj("first_name", u.firstName, "last_name", u.lastName, "nick_name", u.nickName,
                "profile_image", u.profileImage, "profession", u.profession, "slug", u.slug,
                "is_following", viewer.following.contains(u.id) ? 1 : 0);
    }

    static JsonObject contactJson(Store.User u) {
        return Http.obj("first_name", u.firstName, "last_name", u.lastName, "mobile", u.mobile,
                "country_code", u.countryCode, "slug", u.slug, "profile_image", u.profileImage,
                "chat_user_id", u.slug, "account_number", "W" + (100000 + u.id));
    }

    private static Http.Res contacts(Store st, Store.User me, String search) {
        JsonArray list = new JsonArray();
        for (String m : me.contacts) {
            Store.User u = st.findUser(m);
            // A number in local form matches a user of the caller's own country.
            if (u == null) u = st.localUser(me, m);
            if (u == me) continue;
            if (u == null || !u.active) {
                // A number of the synced book with no account here: listed under its book name, to
                // be invited.
                String name = me.contactNames.getOrDefault(m, m);
                if (search != null && !search.isEmpty() && !(name + " " + m).toLowerCase().contains(search.toLowerCase())) continue;
                list.add(Http.obj("first_name", name, "last_name", "", "mobile", m, "is_wakanda_user", false));
                continue;
            }
            if (search != null && !search.isEmpty() && !(u.fullName() + " " + u.mobile).toLowerCase().contains(search.toLowerCase())) continue;
            // A contact with an account here; is_following is the caller's follow state.
            JsonObject contact = contactJson(u);
            contact.addProperty("is_wakanda_user", true);
            contact.addProperty("is_following", me.following.contains(u.id) ? 1 : 0);
            list.add(contact);
        }
        return Http.ok("Contacts", Http.obj("total_count", list.size(), "contacts", list));
    }

    static JsonObject profileJson(Store st, Store.User u, Store.User viewer) {
        JsonObject o = Http.obj("first_name", u.firstName, "last_name", u.lastName, "nick_name", u.nickName,
                "email", u.email, "profession", u.profession, "profile_image", u.profileImage, "dob", u.dob,
                "gender", u.gender, "kyc_status", u.kycStatus, "mobile_status", u.mobileVerified,
                "email_status", !u.email.isEmpty(), "following_count", u.following.size(),
                "followers_count", followers(st, u), "profile_verification_status", u.verificationStatus,
                "slug", u.slug, "is_following", viewer.following.contains(u.id) ? 1 : 0);
        int channels = 0;
        for (Store.Channel c : st.channels.values()) if (!c.deleted && c.ownerId == u.id) channels++;
        o.addProperty("channels_count", channels);
        try {
            o.addProperty("mobile", Long.parseLong(u.mobile.replaceAll("[^0-9]", "")));
        } catch (NumberFormatException e) {
            o.addProperty("mobile", 0);
        }
        return o;
    }
}
