/*
 * Stand-in for the app's REST backend (test sources only): the in-memory data every handler reads
 * and changes. Handlers run one at a time (StubServer locks the store around each request).
 */
package stub.rest;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {

    public static final class User {
        public int id;
        public String slug;
        public String mobile;
        public String countryCode = "";
        public String email = "";
        public String password;
        public String firstName = "";
        public String lastName = "";
        public String nickName = "";
        public String gender = "";
        public String dob = "";
        public String profession = "";
        public String profileImage = "";
        /** The KYC video as kyc/sendVideo received it. */
        public byte[] kycVideo;
        public String language = "en";
        public String deviceToken = "";
        public boolean mobileVerified;
        public boolean active = true;
        public int kycStatus;
        /** Profile verification (the badge): 1 not verified, 2 pending, 3 verified, 4 rejected, 5 on hold. */
        public int verificationStatus = 1;
        public int accountType = 1;
        /** The account level whose upgrade fee is paid (kyc/pay); the account takes it once its KYC steps are done. */
        public int paidAccountType = 1;
        public String primaryCurrency = "USD";
        /** Balance per currency abbreviation; a currency is in the user's list once it has a key. */
        public final Map<String, BigDecimal> balances = new LinkedHashMap<>();
        public final Set<Integer> following = new LinkedHashSet<>();
        public final Set<Integer> blocked = new LinkedHashSet<>();
        public final Set<String> subscribedChannels = new LinkedHashSet<>();
        /** Security answers by question id (the set-up screen asks for three). */
        public final Map<Integer, String> securityAnswers = new LinkedHashMap<>();
        public final Map<String, Integer> privacy = new LinkedHashMap<>();
        public final List<String> contacts = new ArrayList<>();
        /** A contest partner: the login's ralravo_enabled and affiliated_partner (the drawer's partner group). */
        public boolean contestPartner;
        /** The names the synced address book gives the numbers of {@link #contacts}. */
        public final Map<String, String> contactNames = new LinkedHashMap<>();
        /** The password of the user's chat account, made at the first sign-in (AuthHandlers.chatData). */
        public String chatPassword;

        public String fullName() {
            return (firstName + " " + lastName).trim();
        }
    }

    public static final class Post {
        public int id;
        public int userId;
        public String slug;
        public String title = "";
        public String description = "";
        public int postType = 1;
        public String channelSlug;
        public String category = "";
        public String color = "";
        /** The place the author gave the post (its coordinates and label), or null. */
        public String latitude, longitude, address;
        public final List<String> images = new ArrayList<>();
        /** Stored names of the post's video and its thumbnail (served under /post_videos/), or null. */
        public String video;
        public String videoThumbnail;
        public byte[] videoData;
        public byte[] videoThumbnailData;
        public String createdAt;
        public boolean deleted;
        public boolean discover;
        public final Set<Integer> likedBy = new LinkedHashSet<>();
        public final Set<Integer> hiddenBy = new LinkedHashSet<>();
        public final List<String> reports = new ArrayList<>();
    }

    public static final class Channel {
        public String slug;
        public int ownerId;
        public String title = "";
        public String description = "";
        public String category = "";
        public String image = "";
        public boolean paid;
        public String currency = "";
        public String price = "0";
        public boolean deleted;
        public final Set<Integer> subscribers = new LinkedHashSet<>();
    }

    public static final class Currency {
        public final int id;
        public final String name;
        public final String abbreviation;
        public final String symbol;

        Currency(int id, String name, String abbreviation, String symbol) {
            this.id = id;
            this.name = name;
            this.abbreviation = abbreviation;
            this.symbol = symbol;
        }
    }

    public static final class Transaction {
        public String id;
        public int userId;
        public String type;
        public String text;
        public BigDecimal amount;
        public BigDecimal fee = BigDecimal.ZERO;
        public String currency;
        public String status = "success";
        public String date;
        /** The other user of a payment between users; null for top-ups, transfers abroad, airtime. */
        public Integer counterpartyId;
        /** A cash pickup's voucher and the day it can be collected; null for every other transaction. */
        public String voucherCode, availableAt;
    }

    /** A money transfer created by sendMoney/createTransfer and carried out by confirmTransfer. */
    /** A card payment order (generateOrderReference): declined at the card processor until a test marks it paid. */
    /** A media call (users/calls/mediacall): who called, who is in it, and each status message as "jid:STATUS". */
    public static final class CallRoom {
        public String from;
        public String callMode;
        public String callType;
        public final List<String> users = new ArrayList<>();
        public final List<String> messages = new ArrayList<>();
    }

    public static final class CardOrder {
        public String reference;
        public int userId;
        public String type;
        public BigDecimal amount;
        public BigDecimal fee;
        public String currency;
        /** The account level a kyc order pays the upgrade fee of. */
        public int level;
        public boolean paid;
        public boolean charged;
    }

    public static final class Transfer {
        public int id;
        public int userId;
        public String service;
        public String country;
        public int payerId;
        /** The payer's branch the money goes to (entity_tt_id), 0 for none. */
        public int branchId;
        public BigDecimal amount;
        public BigDecimal fee;
        public String currency;
        public boolean confirmed;
    }

    public static final class Notification {
        public String message;
        public String action;
        public Integer postId;
        public String fromName;
        /** The user whose action this tells of (0 for none). */
        public int fromId;
        public String createdAt;
    }

    public static final class Participant {
        public int id;
        public int userId;
        public int votes;
        public final Set<Integer> voters = new LinkedHashSet<>();
        /** Stored name of the candidate's uploaded video (a key of contestMedia), or null. */
        public String video;
        /** What the contributions to the participant came to, and the users who gave them. */
        public BigDecimal contribution = BigDecimal.ZERO;
        public final Set<Integer> contributors = new LinkedHashSet<>();
    }

    /** A member of the contest's jury: a user and the line the contest gives about them. */
    public static final class Juror {
        public int userId;
        public String description = "";
    }

    final SecureRandom random = new SecureRandom();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> accessTokens = new LinkedHashMap<>();
    final Map<String, Integer> refreshTokens = new LinkedHashMap<>();
    /** OTP issued per mobile number (or e-mail); removed once used. */
    final Map<String, String> otps = new LinkedHashMap<>();
    /** Mobiles whose OTP was checked and which may now reset their password. */
    final Set<String> otpVerified = new LinkedHashSet<>();
    /** New mobile numbers waiting for their OTP, per user id. */
    final Map<Integer, String> pendingNumber = new LinkedHashMap<>();
    public final Map<Integer, Post> posts = new LinkedHashMap<>();
    final Map<String, Channel> channels = new LinkedHashMap<>();
    final List<Currency> currencies = new ArrayList<>();
    final List<Transaction> transactions = new ArrayList<>();
    public final Map<Integer, Transfer> transfers = new LinkedHashMap<>();
    final Map<Integer, List<Notification>> notifications = new LinkedHashMap<>();
    final Map<Integer, Participant> participants = new LinkedHashMap<>();
    /** The contest's jury, in the order it was set up. */
    public final List<Juror> jury = new ArrayList<>();
    /** Contest videos uploaded by candidates, by stored name (served under /channel/). */
    final Map<String, byte[]> contestMedia = new LinkedHashMap<>();
    /** Files uploaded through the chat side's media endpoint, by file token. */
    final Map<String, byte[]> chatMedia = new LinkedHashMap<>();
    /** The user id that uploaded each of chatMedia's files. */
    final Map<String, Integer> chatMediaOwner = new LinkedHashMap<>();
    /** The chat files each user deleted for himself (media DELETE "deleteForMe"): no longer served to that user. */
    public final Map<Integer, java.util.Set<String>> chatMediaRevoked = new LinkedHashMap<>();
    final Map<Integer, String> securityQuestions = new LinkedHashMap<>();
    /** Card orders by order reference. */
    public final Map<String, CardOrder> cardOrders = new LinkedHashMap<>();
    /** Post images uploaded for sharing, by stored name. */
    final Map<String, byte[]> sharedImages = new LinkedHashMap<>();
    /** Chat REST: call logs, delivered receipts and devices per user. */
    final Map<Integer, List<com.google.gson.JsonObject>> callLogs = new LinkedHashMap<>();
    final Map<Integer, List<String>> delivered = new LinkedHashMap<>();
    public final Map<Integer, Map<String, String>> devices = new LinkedHashMap<>();
    /** Media calls by room id. */
    public final Map<String, CallRoom> callRooms = new LinkedHashMap<>();
    /** Upgrade fee (USD) per account level: 1 standard (free), 2 black, 3 gold. */
    public final Map<Integer, BigDecimal> upgradePrices = new LinkedHashMap<>();
    /** Feedback and help requests as received. */
    public final List<String> feedback = new ArrayList<>();
    /** Vibranium upgrade requests as received: first_name, last_name, company_name, company_email and the user's slug. */
    public final List<com.google.gson.JsonObject> vibraniumRequests = new ArrayList<>();
    /** FAQ entries (question, answer); empty unless a test adds some. */
    public final List<String[]> faq = new ArrayList<>();
    /** Announcements (title, description, created_at) the admin side publishes; newest last. */
    public final List<String[]> announcements = new ArrayList<>();
    /** A chat request: the first message to someone who has not accepted the sender yet. */
    public static final class ChatRequest {
        /** Chat user names (the part before '@' of the jids). */
        public String fromUser;
        public String toUser;
        /** "pending", then "accept" or "reject". */
        public String status = "pending";
        /** The message type the request came with (chat_request or post_chat_request). */
        public String type;
        public String messageId;
        public String messageContent;
        public String createdAt;
    }

    /** Chat requests as the chat server records them (shared with it: stub.xmpp.ChatRequestModule). */
    public final List<ChatRequest> chatRequests = java.util.Collections.synchronizedList(new ArrayList<ChatRequest>());
    /**
     * Chat messages the chat server kept for a receiver who was offline, by message id: messageFrom,
     * messageTo, messageContent (the body as sent), messageTime, chatType (shared with it:
     * stub.xmpp.OfflineModule).
     */
    public final Map<String, Map<String, String>> offlineMessages = new java.util.concurrent.ConcurrentHashMap<>();

    /** The chat server whose accounts this backend makes (stub.xmpp.ChatServer.serve); null while none serves it. */
    public volatile ChatAccounts chat;

    public interface ChatAccounts {
        /** Makes the user's chat account, or sets its password. */
        void provision(String user, String password);

        /** What the app connects with: xmppDomain, xmppHost, xmppPort and adminUser. */
        Map<String, String> settings();
    }

    /** The chat side's other settings that users/config gives (limits in seconds, PIN rules, signalling). */
    public final Map<String, Object> chatConfig = new LinkedHashMap<>();
    int nextId = 1;

    Store() {
        currencies.add(new Currency(1, "US Dollar", "USD", "$"));
        currencies.add(new Currency(2, "Euro", "EUR", "\u20ac"));
        currencies.add(new Currency(3, "Naira", "NGN", "\u20a6"));
        currencies.add(new Currency(4, "Pound Sterling", "GBP", "\u00a3"));
        securityQuestions.put(1, "What was the name of your first school?");
        securityQuestions.put(2, "What is the name of your favourite teacher?");
        securityQuestions.put(3, "In which city were you born?");
        chatConfig.put("videoLimit", "30");
        chatConfig.put("audioLimit", "60");
        chatConfig.put("liveStreamingSignalServer", "");
        chatConfig.put("isLiveStreamingEnabled", false);
        chatConfig.put("signalServerDomain", "");
        chatConfig.put("stuns", new com.google.gson.JsonArray());
        chatConfig.put("turns", new com.google.gson.JsonArray());
        chatConfig.put("googleTranslate", "");
        chatConfig.put("pinExpireDays", "30");
        chatConfig.put("pinTimeOut", "5");
        upgradePrices.put(1, BigDecimal.ZERO);
        upgradePrices.put(2, new BigDecimal("25.00"));
        upgradePrices.put(3, new BigDecimal("100.00"));
    }

    int newId() {
        return nextId++;
    }

    String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /** Four digits: the app's OTP boxes (OtpTextView) take four. */
    String newOtp() {
        return String.valueOf(1000 + random.nextInt(9000));
    }

    /** UTC, with seconds always shown: the app parses "yyyy-MM-dd HH:mm:ss" as UTC. */
    String now() {
        return java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    Currency currency(String abbreviation) {
        for (Currency c : currencies) if (c.abbreviation.equalsIgnoreCase(abbreviation)) return c;
        return null;
    }

    Currency currency(int id) {
        for (Currency c : currencies) if (c.id == id) return c;
        return null;
    }

    /** A user by mobile number, e-mail or slug. */
    public User findUser(String key) {
        if (key == null || key.isEmpty()) return null;
        for (User u : users.values()) {
            if (key.equals(u.mobile) || key.equalsIgnoreCase(u.email) || key.equals(u.slug)
                    || key.equals(u.countryCode + u.mobile) || key.equals("+" + u.countryCode + u.mobile)) {
                return u;
            }
        }
        return null;
    }

    /**
     * The user of the caller's country whose number ends with a number kept in local form (its
     * trunk 0 dropped, as the phone-book syncs send it), or null.
     */
    User localUser(User caller, String number) {
        if (number.isEmpty()) return null;
        for (User u : users.values()) {
            if (u.countryCode.equals(caller.countryCode) && u.mobile.endsWith(number)) return u;
        }
        return null;
    }

    User userBySlug(String slug) {
        for (User u : users.values()) if (u.slug.equals(slug)) return u;
        return null;
    }

    /** Creates an account; the tests and the README use it to seed users too. */
    public synchronized User addUser(String mobile, String countryCode, String email, String password,
                                     String firstName, String lastName) {
        User u = new User();
        u.id = newId();
        u.slug = "user-" + u.id;
        u.mobile = mobile;
        u.countryCode = countryCode == null ? "" : countryCode;
        u.email = email == null ? "" : email;
        u.password = password;
        u.firstName = firstName == null ? "" : firstName;
        u.lastName = lastName == null ? "" : lastName;
        u.balances.put(u.primaryCurrency, BigDecimal.ZERO);
        users.put(u.id, u);
        return u;
    }

    /** Issues a fresh OTP for a mobile number (or e-mail) and returns it. */
    public synchronized String issueOtp(String key) {
        String otp = newOtp();
        otps.put(key, otp);
        return otp;
    }

    /** Issues a fresh OTP of this many digits, for a screen with that many boxes. */
    public synchronized String issueOtp(String key, int digits) {
        String otp = String.valueOf((int) Math.pow(10, digits - 1) + random.nextInt(9 * (int) Math.pow(10, digits - 1)));
        otps.put(key, otp);
        return otp;
    }

    /** The OTP last issued for a key and not yet used, for tests that play the SMS inbox. */
    public synchronized String pendingOtp(String key) {
        return otps.get(key);
    }

    boolean checkOtp(String key, String otp) {
        String issued = key == null ? null : otps.get(key);
        if (issued == null || otp == null || !issued.equals(otp.trim())) return false;
        otps.remove(key);
        return true;
    }

    String[] login(User u) {
        String access = newToken();
        String refresh = newToken();
        accessTokens.put(access, u.id);
        refreshTokens.put(refresh, u.id);
        return new String[]{access, refresh};
    }

    User byAccessToken(String authorization) {
        if (authorization == null) return null;
        String t = authorization.trim();
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
        Integer id = accessTokens.get(t);
        User u = id == null ? null : users.get(id);
        return u != null && u.active ? u : null;
    }

    void logout(String authorization) {
        if (authorization == null) return;
        String t = authorization.trim();
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
        accessTokens.remove(t);
    }

    BigDecimal balance(User u, String currency) {
        BigDecimal b = u.balances.get(currency);
        return b == null ? BigDecimal.ZERO : b;
    }

    Transaction record(User u, String type, String text, BigDecimal amount, String currency) {
        Transaction t = new Transaction();
        t.id = "T" + newId();
        t.userId = u.id;
        t.type = type;
        t.text = text;
        t.amount = amount;
        t.currency = currency;
        t.date = now();
        transactions.add(0, t);
        return t;
    }

    void notify(User to, User from, String action, String message, Integer postId) {
        if (to == null || (from != null && to.id == from.id)) return;
        Notification n = new Notification();
        n.action = action;
        n.message = message;
        n.postId = postId;
        n.fromName = from == null ? "" : from.firstName;
        n.fromId = from == null ? 0 : from.id;
        n.createdAt = now();
        notifications.computeIfAbsent(to.id, k -> new ArrayList<>()).add(0, n);
    }
}
