/*
 * Stand-in for the app's REST backend (test sources only): today and discover feeds, posts,
 * likes, hide/report, channels and their subscriptions, categories and notifications. A post
 * written through "posts" shows up in the feeds; hidden, deleted and blocked authors' posts don't.
 */
package stub.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class FeedHandlers {

    /** The categories and, at the same positions, their fixed ids (the discover screen's chips send News 34, Sports 36, Music 33, Animals 25). */
    static final List<String> CATEGORIES = Arrays.asList("News", "Sports", "Music", "Technology", "Business", "Animals");
    static final List<Integer> CATEGORY_IDS = Arrays.asList(34, 36, 33, 37, 38, 25);

    private FeedHandlers() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        s.auth("GET", "todayStories", r -> {
            List<Store.Post> visible = visible(st, r.user, null);
            int perPage = Math.max(1, r.integer("perPage", 20));
            JsonObject body = new JsonObject();
            body.add("posts", page(st, r.user, visible, r.integer("page", 1), perPage));
            body.addProperty("total_count", visible.size());
            body.addProperty("total_pages", (visible.size() + perPage - 1) / perPage);
            return Http.ok("Today stories", body);
        });

        s.auth("POST", "listDiscover", r -> {
            // The app sends "category" as a JSON array of category ids or names (a post matches
            // any of them); a single value is taken too.
            List<String> wanted = new ArrayList<>();
            com.google.gson.JsonElement cat = r.body().get("category");
            if (cat != null && cat.isJsonArray()) {
                for (com.google.gson.JsonElement e : cat.getAsJsonArray()) wanted.add(e.getAsString());
            } else if (r.str("category") != null) {
                wanted.add(r.str("category"));
            }
            wanted.removeIf(c -> c.isEmpty() || "all".equalsIgnoreCase(c));
            List<Store.Post> visible = visible(st, r.user, null);
            if (!wanted.isEmpty()) {
                // An entry is a category name or its id.
                visible.removeIf(p -> wanted.stream().noneMatch(c -> categoryName(c).equalsIgnoreCase(p.category)));
            }
            int perPage = Math.max(1, r.integer("perPage", 20));
            JsonObject body = new JsonObject();
            body.add("posts", page(st, r.user, visible, r.integer("page", 1), perPage));
            body.addProperty("total_count", visible.size());
            body.addProperty("total_pages", (visible.size() + perPage - 1) / perPage);
            JsonArray categories = new JsonArray();
            for (int i = 0; i < CATEGORIES.size(); i++) {
                String name = CATEGORIES.get(i);
                int id = CATEGORY_IDS.get(i);
                categories.add(Http.obj("id", id, "category", name,
                        "selected", wanted.stream().anyMatch(c -> c.equalsIgnoreCase(name) || c.equals(String.valueOf(id)))));
            }
            body.add("categories", categories);
            return Http.ok("Discover", body);
        });

        s.auth("POST", "posts", r -> createPost(st, r));

        s.auth("POST", "editPost/{id}", r -> {
            Store.Post p = st.posts.get(parse(r.param("id")));
            if (p == null || p.deleted) return Http.fail(404, "Post not found");
            if (p.userId != r.user.id) return Http.fail(403, "Not your post");
            if (notANumber(r) != null) return Http.fail(422, "The " + notANumber(r) + " must be a number");
            fill(p, r);
            return Http.ok("Post updated", Http.obj("post_id", p.id));
        });

        s.auth("DELETE", "deletePost/{id}", r -> {
            Store.Post p = st.posts.get(parse(r.param("id")));
            if (p == null || p.deleted) return Http.fail(404, "Post not found");
            if (p.userId != r.user.id) return Http.fail(403, "Not your post");
            p.deleted = true;
            return Http.ok("Post deleted", Http.obj("post_id", p.id));
        });

        s.auth("GET", "myPosts", r -> postList(st, r, r.user));

        s.auth("GET", "userPosts/{user_slug}", r -> {
            Store.User author = st.userBySlug(r.param("user_slug"));
            if (author == null) return Http.fail(404, "User not found");
            return postList(st, r, author);
        });

        s.auth("POST", "likeShareSave", r -> {
            Store.Post p = st.posts.get(r.integer("post_id", -1));
            if (p == null || p.deleted) return Http.fail(404, "Post not found");
            String key = r.str("key", "is_liked");
            if (!"is_liked".equals(key)) return Http.fail(422, "Unknown action " + key);
            String value = r.str("value", "true");
            boolean like = "true".equalsIgnoreCase(value) || "1".equals(value);
            if (like && p.likedBy.add(r.user.id)) {
                st.notify(st.users.get(p.userId), r.user, "like", r.user.firstName + " liked your post", p.id);
            } else if (!like) {
                p.likedBy.remove(r.user.id);
            }
            return Http.ok(like ? "Liked" : "Unliked",
                    Http.obj("post_id", p.id, "is_liked", like ? 1 : 0, "likes_count", p.likedBy.size()));
        });

        s.auth("POST", "hidePost", r -> {
            Store.Post p = st.posts.get(r.integer("post_id", -1));
            if (p == null || p.deleted) return Http.fail(404, "Post not found");
            p.hiddenBy.add(r.user.id);
            return Http.ok("Post hidden", Http.obj("post_id", p.id));
        });

        s.auth("POST", "reportPost", r -> {
            Store.Post p = st.posts.get(r.integer("post_id", -1));
            if (p == null || p.deleted) return Http.fail(404, "Post not found");
            String reason = r.str("reason");
            if (reason == null || reason.trim().isEmpty()) return Http.fail(422, "A reason is required");
            p.reports.add(r.user.slug + ": " + reason.trim());
            p.hiddenBy.add(r.user.id);
            return Http.ok("Post reported");
        });

        // The image of a post being shared (to a chat or a contact): stored under a new name that
        // the app appends to its media URL.
        s.auth("POST", "uploadPostImage", r -> {
            Store.Post p = st.posts.get(r.integer("post_id", -1));
            if (p == null || p.deleted) return Http.fail(404, "Post not found");
            String file = r.form.get("image");
            if (file == null || !r.files.containsKey("image")) return Http.fail(422, "An image is required");
            String stored = "share-" + st.newId() + "-" + file;
            st.sharedImages.put(stored, r.files.get("image"));
            return Http.ok("Image uploaded", Http.obj("post_id", p.id, "image", stored));
        });

        // ---- channels

        s.auth("GET", "listChannels", r -> channelList(st, r.user, null));

        s.auth("GET", "userChannels/{user_slug}", r -> {
            Store.User owner = st.userBySlug(r.param("user_slug"));
            if (owner == null) return Http.fail(404, "User not found");
            return channelList(st, r.user, owner);
        });

        s.auth("GET", "channelPosts/{channel_slug}", r -> {
            Store.Channel c = st.channels.get(r.param("channel_slug"));
            if (c == null || c.deleted) return Http.fail(404, "Channel not found");
            List<Store.Post> visible = visible(st, r.user, c.slug);
            boolean member = c.ownerId == r.user.id || c.subscribers.contains(r.user.id);
            if (c.paid && !member) visible.clear();
            int perPage = Math.max(1, r.integer("perPage", 20));
            JsonObject body = new JsonObject();
            body.add("channel", channelJson(st, c, r.user));
            body.add("posts", page(st, r.user, visible, r.integer("page", 1), perPage));
            body.addProperty("total_count", visible.size());
            body.addProperty("total_pages", (visible.size() + perPage - 1) / perPage);
            return Http.ok("Channel posts", body);
        });

        s.auth("POST", "addChannel", r -> {
            String title = r.str("title");
            if (title == null || title.trim().isEmpty()) return Http.fail(422, "A title is required");
            Store.Channel c = new Store.Channel();
            c.slug = "channel-" + st.newId();
            c.ownerId = r.user.id;
            fill(c, r);
            st.channels.put(c.slug, c);
            JsonArray list = new JsonArray();
            list.add(channelJson(st, c, r.user));
            JsonObject body = new JsonObject();
            body.add("channels", list);
            return Http.ok("Channel created", body);
        });

        s.auth("POST", "channel/{channel_slug}", r -> {
            Store.Channel c = st.channels.get(r.param("channel_slug"));
            if (c == null || c.deleted) return Http.fail(404, "Channel not found");
            if (c.ownerId != r.user.id) return Http.fail(403, "Not your channel");
            fill(c, r);
            return Http.ok("Channel updated");
        });

        s.auth("DELETE", "channel/{channel_slug}", r -> {
            Store.Channel c = st.channels.get(r.param("channel_slug"));
            if (c == null || c.deleted) return Http.fail(404, "Channel not found");
            if (c.ownerId != r.user.id) return Http.fail(403, "Not your channel");
            c.deleted = true;
            return Http.ok("Channel deleted");
        });

        s.auth("POST", "channelPrice", r -> {
            Store.Channel c = st.channels.get(r.str("channel_slug", ""));
            if (c == null || c.deleted) return Http.fail(404, "Channel not found");
            String currency = r.str("currency", c.currency);
            BigDecimal[] charge = charge(c, currency);
            if (charge == null) return Http.fail(422, "Unknown currency");
            return Http.ok("Channel price", Http.obj("currency", currency, "amount", charge[0].toPlainString(),
                    "fee", charge[1].toPlainString(), "total_amount", charge[0].add(charge[1]).toPlainString()));
        });

        s.auth("POST", "subscribeChannel", r -> {
            Store.Channel c = st.channels.get(r.str("channel_slug", ""));
            if (c == null || c.deleted) return Http.fail(404, "Channel not found");
            boolean subscribe = !"unsubscribe".equalsIgnoreCase(r.str("action", "subscribe"));
            if (subscribe && !c.subscribers.contains(r.user.id) && c.paid && c.ownerId != r.user.id) {
                // The reader pays what channelPrice quoted, in the chosen currency, from the wallet;
                // the owner gets the price in the channel's currency.
                String currency = r.str("currency", c.currency);
                BigDecimal[] charge = charge(c, currency);
                if (charge == null) return Http.fail(422, "Unknown currency");
                BigDecimal total = charge[0].add(charge[1]);
                BigDecimal balance = st.balance(r.user, currency);
                if (balance.compareTo(total) < 0) return Http.fail(402, "Insufficient balance");
                BigDecimal price = new BigDecimal(c.price);
                Store.User owner = st.users.get(c.ownerId);
                r.user.balances.put(currency, balance.subtract(total));
                owner.balances.put(c.currency, st.balance(owner, c.currency).add(price));
                st.record(r.user, "debit", "Subscription to " + c.title, charge[0], currency).fee = charge[1];
                st.record(owner, "credit", "Subscription from " + r.user.fullName(), price, c.currency);
            }
            if (subscribe) {
                c.subscribers.add(r.user.id);
                r.user.subscribedChannels.add(c.slug);
            } else {
                c.subscribers.remove(r.user.id);
                r.user.subscribedChannels.remove(c.slug);
            }
            return Http.ok(subscribe ? "Subscribed" : "Unsubscribed",
                    Http.obj("channel_slug", c.slug, "is_subscribed", subscribe ? 1 : 0));
        });

        s.auth("GET", "listCategories", r -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < CATEGORIES.size(); i++) {
                list.add(Http.obj("id", CATEGORY_IDS.get(i), "category", CATEGORIES.get(i)));
            }
            return Http.ok("Categories", list);
        });

        // ---- notifications

        s.auth("GET", "getUserNotifications", r -> {
            JsonArray list = new JsonArray();
            for (Store.Notification n : st.notifications.getOrDefault(r.user.id, new ArrayList<>())) {
                list.add(Http.obj("first_name", n.fromName, "message", n.message, "created_at", n.createdAt,
                        "post_id", n.postId, "action", n.action, "profile_image", "", "image", "", "channel_title", ""));
            }
            JsonObject body = new JsonObject();
            body.add("notifications", list);
            return Http.ok("Notifications", body);
        });

        s.auth("DELETE", "clearNotifications", r -> {
            st.notifications.remove(r.user.id);
            return Http.ok("Notifications cleared");
        });

        s.auth("GET", "listAnnouncements", r -> {
            JsonArray list = new JsonArray();
            for (int i = st.announcements.size() - 1; i >= 0; i--) {
                String[] a = st.announcements.get(i);
                list.add(Http.obj("id", i + 1, "title", a[0], "description", a[1], "created_at", a[2]));
            }
            return Http.ok("Announcements", Http.obj("announcements", list));
        });
    }

    static Http.Res createPost(Store st, Http.Req r) {
        String channel = r.str("channel_slug");
        if (channel != null && !channel.isEmpty()) {
            Store.Channel c = st.channels.get(channel);
            if (c == null || c.deleted) return Http.fail(404, "Channel not found");
            if (c.ownerId != r.user.id) return Http.fail(403, "Only the channel owner may post here");
        }
        if (notANumber(r) != null) return Http.fail(422, "The " + notANumber(r) + " must be a number");
        Store.Post p = new Store.Post();
        p.id = st.newId();
        p.userId = r.user.id;
        p.slug = "post-" + p.id;
        p.createdAt = st.now();
        fill(p, r);
        if (p.title.isEmpty() && p.description.isEmpty() && p.images.isEmpty() && p.video == null) {
            return Http.fail(422, "A post needs a title, a text or an image");
        }
        st.posts.put(p.id, p);
        return Http.ok("Post created", Http.obj("post_id", p.id));
    }

    private static void fill(Store.Post p, Http.Req r) {
        p.title = r.str("title", p.title);
        p.description = r.str("description", p.description);
        p.postType = r.integer("type", p.postType);
        p.category = r.str("category", p.category);
        p.color = r.str("fields[color]", p.color);
        p.latitude = r.str("latitude", p.latitude);
        p.longitude = r.str("longitude", p.longitude);
        p.address = r.str("address", p.address);
        String channel = r.str("channel_slug");
        if (channel != null && !channel.isEmpty()) p.channelSlug = channel;
        for (String name : r.files.keySet()) {
            if (!name.startsWith("fields[video]")) p.images.add(r.form.get(name));
        }
        if (r.files.containsKey("fields[video][url]")) {
            p.video = r.form.get("fields[video][url]");
            p.videoData = r.files.get("fields[video][url]");
            p.videoThumbnail = r.form.get("fields[video][thumbnail]");
            p.videoThumbnailData = r.files.get("fields[video][thumbnail]");
        }
    }

    /** The place's coordinate (latitude or longitude) that was sent and is not a number, or null. */
    private static String notANumber(Http.Req r) {
        for (String key : new String[] {"latitude", "longitude"}) {
            if (r.str(key) != null && r.amount(key) == null) return key;
        }
        return null;
    }

    private static void fill(Store.Channel c, Http.Req r) {
        c.title = r.str("title", c.title);
        c.description = r.str("description", c.description);
        c.category = r.str("category", c.category);
        String paid = r.str("is_paid");
        if (paid != null) c.paid = "1".equals(paid) || "true".equalsIgnoreCase(paid);
        c.currency = r.str("currency", c.currency);
        BigDecimal price = r.amount("price");
        if (price != null) c.price = price.toPlainString();
        if (r.form.containsKey("image") && r.files.containsKey("image")) c.image = r.form.get("image");
    }

    /** A paid channel's price in the given currency by the wallet's rate list, and the wallet's fee on it; null for an unknown currency. */
    static BigDecimal[] charge(Store.Channel c, String currency) {
        BigDecimal from = WalletHandlers.USD_RATE.get(c.currency);
        BigDecimal to = WalletHandlers.USD_RATE.get(currency);
        if (from == null || to == null) return null;
        BigDecimal amount = new BigDecimal(c.price).multiply(from).divide(to, 2, java.math.RoundingMode.HALF_UP);
        return new BigDecimal[] {amount, WalletHandlers.fee(amount)};
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static List<Store.Post> visible(Store st, Store.User viewer, String channelSlug) {
        List<Store.Post> out = new ArrayList<>();
        for (Store.Post p : st.posts.values()) {
            if (p.deleted || p.hiddenBy.contains(viewer.id) || viewer.blocked.contains(p.userId)) continue;
            Store.User author = st.users.get(p.userId);
            if (author == null || !author.active || author.blocked.contains(viewer.id)) continue;
            if (channelSlug != null && !channelSlug.equals(p.channelSlug)) continue;
            out.add(0, p);
        }
        return out;
    }

    static JsonArray page(Store st, Store.User viewer, List<Store.Post> posts, int page, int perPage) {
        JsonArray arr = new JsonArray();
        int from = Math.max(0, (Math.max(page, 1) - 1) * perPage);
        for (int i = from; i < posts.size() && i < from + perPage; i++) arr.add(postJson(st, posts.get(i), viewer));
        return arr;
    }

    private static Http.Res postList(Store st, Http.Req r, Store.User author) {
        List<Store.Post> mine = visible(st, r.user, null);
        mine.removeIf(p -> p.userId != author.id);
        int perPage = Math.max(1, r.integer("perPage", 10));
        int page = Math.max(1, r.integer("page", 1));
        JsonObject body = new JsonObject();
        body.addProperty("count", (mine.size() + perPage - 1) / perPage); // the app reads "count" as the number of pages
        body.addProperty("current_page", page);
        body.addProperty("next_page", page * perPage < mine.size() ? page + 1 : 0);
        body.add("posts", page(st, r.user, mine, page, perPage));
        return Http.ok("Posts", body);
    }

    static JsonObject postJson(Store st, Store.Post p, Store.User viewer) {
        Store.User author = st.users.get(p.userId);
        Store.Channel c = p.channelSlug == null ? null : st.channels.get(p.channelSlug);
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("title", p.title);
        o.addProperty("post_type", p.postType);
        o.addProperty("description", p.description);
        JsonObject fields = new JsonObject();
        JsonArray images = new JsonArray();
        for (String img : p.images) images.add(Http.obj("fileName", img, "imageMode", 0));
        if (images.size() > 0) fields.add("images", images); // a post without images carries no list
        if (!p.color.isEmpty()) fields.addProperty("color", p.color); // only text-card posts carry a colour
        if (p.video != null) fields.add("video", Http.obj("url", p.video, "thumbnail", p.videoThumbnail == null ? "" : p.videoThumbnail));
        o.add("fields", fields);
        o.addProperty("created_at", p.createdAt);
        o.addProperty("created_by", p.userId);
        o.addProperty("slug", author.slug);
        o.addProperty("user_name", author.fullName());
        o.addProperty("user_id", author.id);
        o.addProperty("user_image", author.profileImage);
        o.addProperty("user_profession", author.profession);
        o.addProperty("chat_user_id", author.slug);
        o.addProperty("mobile", author.mobile);
        o.addProperty("category", p.category.isEmpty() ? null : p.category); // the app reads null as no category
        o.addProperty("my_post", p.userId == viewer.id ? 1 : 0);
        o.addProperty("likes_count", p.likedBy.size());
        o.addProperty("shares_count", 0);
        o.addProperty("is_liked", p.likedBy.contains(viewer.id) ? 1 : 0);
        o.addProperty("is_following", viewer.following.contains(author.id) ? 1 : 0);
        o.addProperty("isHidden", 0);
        o.addProperty("isDeleted", 0);
        o.addProperty("is_verified", author.kycStatus > 0 ? 1 : 0);
        o.addProperty("is_admin_post", 0);
        if (c != null) {
            o.addProperty("channel_name", c.title);
            o.addProperty("channel_image", c.image);
            o.addProperty("channel_slug", c.slug);
            o.addProperty("is_paid", c.paid);
            o.addProperty("is_subscribed", c.subscribers.contains(viewer.id) ? 1 : 0);
            o.addProperty("channel_price", c.price);
            o.addProperty("channel_currency", c.currency);
            Store.Currency cur = st.currency(c.currency);
            o.addProperty("currency_symbol", cur == null ? "" : cur.symbol);
            o.addProperty("subscribers_count", c.subscribers.size());
        } else {
            // A post outside any channel is free and has no subscription (the discover feed reads both).
            o.addProperty("is_paid", false);
            o.addProperty("is_subscribed", 0);
        }
        return o;
    }

    /** The name of a category the app sent by its id; a name stays. */
    static String categoryName(String category) {
        for (int i = 0; i < CATEGORIES.size(); i++) {
            if (String.valueOf(CATEGORY_IDS.get(i)).equals(category)) return CATEGORIES.get(i);
        }
        return category;
    }

    static JsonObject channelJson(Store st, Store.Channel c, Store.User viewer) {
        JsonObject o = Http.obj("channel_slug", c.slug, "title", c.title, "description", c.description,
                "category", categoryName(c.category), "image", c.image, "is_paid", c.paid, "currency", c.currency,
                "price", c.price, "subscribers_count", c.subscribers.size());
        o.addProperty("is_subscribed", c.subscribers.contains(viewer.id) ? 1 : 0);
        o.addProperty("my_channel", c.ownerId == viewer.id ? 1 : 0);
        return o;
    }

    private static Http.Res channelList(Store st, Store.User viewer, Store.User owner) {
        JsonArray list = new JsonArray();
        for (Store.Channel c : st.channels.values()) {
            if (c.deleted || (owner != null && c.ownerId != owner.id)) continue;
            list.add(channelJson(st, c, viewer));
        }
        JsonObject body = new JsonObject();
        body.add("channels", list);
        return Http.ok("Channels", body);
    }
}
