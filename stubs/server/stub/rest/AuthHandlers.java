/*
 * Stand-in for the app's REST backend (test sources only): sign-in, sign-up, OTP, password,
 * token and security-question endpoints. Passwords and OTPs are checked against what the store
 * holds; an OTP is good once.
 */
package stub.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class AuthHandlers {

    private AuthHandlers() {
    }

    static void register(StubServer s) {
        Store st = s.store();

        s.open("POST", "login", r -> {
            // The chat side's token refresh (TokenAuthenticator): loginData is the chat credentials
            // sealed under the 10-character key appended to them; a new token is issued.
            String loginData = r.str("loginData");
            if (loginData != null) return chatLogin(st, loginData);
            String id = r.str("email", r.str("mobile", r.str("username")));
            Store.User u = st.findUser(id);
            String password = r.str("password");
            if (u == null || !u.active || password == null || !password.equals(u.password)) {
                return Http.fail(401, "Invalid credentials");
            }
            String device = r.str("device_token");
            if (device != null) u.deviceToken = device;
            return Http.ok("Login successful", loginBody(st, u, st.login(u)));
        });

        // The chat side's settings, for the chat token of chat_data ({status, data} with data
        // sealed as chat_data is).
        s.auth("GET", "users/config", r -> {
            Store.ChatAccounts chat = st.chat;
            if (chat == null) return Http.fail(503, "No chat server");
            JsonObject config = new JsonObject();
            for (Map.Entry<String, Object> e : st.chatConfig.entrySet()) {
                config.add(e.getKey(), new com.google.gson.Gson().toJsonTree(e.getValue()));
            }
            for (Map.Entry<String, String> e : chat.settings().entrySet()) config.addProperty(e.getKey(), e.getValue());
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "200");
            reply.addProperty("data", seal(config.toString(), r.user.mobile));
            return new Http.Res(200, reply);
        });

        s.open("POST", "register", r -> {
            String mobile = r.str("mobile");
            String password = r.str("password");
            if (mobile == null || mobile.isEmpty() || password == null || password.isEmpty()) {
                return Http.fail(422, "Mobile number and password are required");
            }
            if (st.findUser(mobile) != null) return Http.fail(409, "Mobile number already registered");
            String email = r.str("email");
            if (email != null && !email.isEmpty() && st.findUser(email) != null) {
                return Http.fail(409, "E-mail already registered");
            }
            Store.User u = st.addUser(mobile, r.str("country_code"), email, password,
                    r.str("first_name"), r.str("last_name"));
            u.gender = r.str("gender", "");
            u.dob = r.str("dob", r.str("date_of_birth", ""));
            u.language = r.str("language", "en");
            Store.Currency c = st.currency(r.str("currency", "USD"));
            if (c != null) {
                u.balances.clear();
                u.primaryCurrency = c.abbreviation;
                u.balances.put(c.abbreviation, BigDecimal.ZERO);
            }
            String otp = st.issueOtp(mobile);
            return Http.ok("Registered; verify the mobile number with the OTP", Http.obj("otp", otp));
        });

        s.open("GET", "listCurrencies", r -> {
            JsonArray list = new JsonArray();
            for (Store.Currency c : st.currencies) list.add(currencyJson(c));
            JsonObject body = new JsonObject();
            body.add("currencies", list);
            return Http.ok("Currencies", body);
        });

        s.open("PUT", "verifyUser/mobile", r -> {
            String mobile = r.str("mobile", r.str("mobileNumber"));
            if (r.str("otp") == null) {
                // {type, mobileNumber} with no OTP asks for one (the sign-in's number check).
                if (st.findUser(mobile) == null) return Http.fail(404, "No account for this mobile number");
                st.issueOtp(mobile);
                return Http.ok("OTP sent to " + mobile);
            }
            if (!st.checkOtp(mobile, r.str("otp"))) return Http.fail(422, "Invalid OTP");
            Store.User u = st.findUser(mobile);
            if (u == null) {
                // A pending number change: the OTP went to the new number.
                for (Store.User candidate : st.users.values()) {
                    if (mobile.equals(st.pendingNumber.get(candidate.id))) u = candidate;
                }
                if (u == null) return Http.fail(404, "No account for this mobile number");
                u.mobile = mobile;
                st.pendingNumber.remove(u.id);
            }
            u.mobileVerified = true;
            String[] tokens = st.login(u);
            return Http.ok("Mobile number verified", Http.obj("token", tokens[0], "refresh_token", tokens[1]));
        });

        s.open("PUT", "changeNumber", r -> {
            Store.User u = st.findUser(r.str("mobile"));
            String newNumber = r.str("unverified_mobile_number");
            if (u == null) return Http.fail(404, "No account for this mobile number");
            if (newNumber == null || newNumber.isEmpty()) return Http.fail(422, "New mobile number is required");
            if (st.findUser(newNumber) != null) return Http.fail(409, "Mobile number already registered");
            st.pendingNumber.put(u.id, newNumber);
            st.issueOtp(newNumber);
            return Http.ok("OTP sent to the new number");
        });

        s.open("POST", "forgotPassword", r -> {
            String key = r.str("mobile", r.str("email", r.str("value")));
            Store.User u = st.findUser(key);
            if (u == null) return Http.fail(404, "No account found");
            String otp = st.issueOtp(u.mobile);
            return Http.ok("OTP sent", Http.obj("otp", Integer.parseInt(otp)));
        });

        s.open("POST", "checkOTP", r -> {
            Store.User u = st.findUser(r.str("mobile", r.str("email", r.str("value"))));
            if (u == null) return Http.fail(404, "No account found");
            if (!st.checkOtp(u.mobile, r.str("otp"))) return Http.fail(422, "Invalid OTP");
            st.otpVerified.add(u.mobile);
            return Http.ok("OTP verified");
        });

        s.open("POST", "resendOTP", r -> {
            String key = r.str("mobile", r.str("email", r.str("value")));
            Store.User u = st.findUser(key);
            String target = u != null ? u.mobile : null;
            if (target == null) {
                for (Map.Entry<Integer, String> e : st.pendingNumber.entrySet()) {
                    if (e.getValue().equals(key)) target = key;
                }
            }
            if (target == null) return Http.fail(404, "No account found");
            st.issueOtp(target);
            return Http.ok("OTP sent");
        });

        s.open("POST", "resetPassword", r -> {
            Store.User u = st.findUser(r.str("mobile", r.str("email", r.str("value"))));
            if (u == null) return Http.fail(404, "No account found");
            boolean allowed = st.otpVerified.remove(u.mobile) || st.checkOtp(u.mobile, r.str("otp"));
            if (!allowed) return Http.fail(403, "Verify the OTP first");
            String password = r.str("password");
            if (password == null || password.isEmpty()) return Http.fail(422, "Password is required");
            u.password = password;
            return Http.ok("Password reset");
        });

        s.open("POST", "login-ralraVo", r -> {
            String mobile = r.str("mobile");
            if (mobile == null || mobile.isEmpty()) return Http.fail(422, "Mobile number is required");
            Store.User u = st.findUser(mobile);
            if (u == null) {
                u = st.addUser(mobile, r.str("country_code"), null, null, r.str("first_name"), null);
            }
            st.issueOtp(mobile);
            return Http.ok("OTP sent", new JsonObject());
        });

        s.open("POST", "accessToken", r -> {
            Integer id = st.refreshTokens.remove(r.str("refresh_token", ""));
            Store.User u = id == null ? null : st.users.get(id);
            if (u == null || !u.active) return Http.fail(401, "Invalid refresh token");
            st.logout(r.authorization);
            String[] tokens = st.login(u);
            return Http.ok("Token refreshed", Http.obj("token", tokens[0], "refresh_token", tokens[1]));
        });

        s.auth("POST", "logout", r -> {
            st.logout(r.authorization);
            return Http.ok("Logged out");
        });

        s.open("GET", "logout", r -> {
            st.logout(r.authorization);
            return Http.ok("Logged out", new JsonObject());
        });

        s.auth("PUT", "changePassword", r -> {
            String otp = r.str("otp");
            if (otp != null && !st.checkOtp(r.user.mobile, otp)) return Http.fail(422, "Invalid OTP");
            String current = r.str("old_password", r.str("current_password"));
            if (current != null && !current.equals(r.user.password)) return Http.fail(422, "Wrong password");
            String password = r.str("password", r.str("value"));
            if (password == null || password.isEmpty()) return Http.fail(422, "Password is required");
            r.user.password = password;
            return Http.ok("Password changed");
        });

        s.auth("POST", "verifyPassword", r -> {
            String password = r.str("password");
            if (password == null || !password.equals(r.user.password)) return Http.fail(422, "Wrong password");
            // 406: the password is right but no security question is set up yet.
            return r.user.securityAnswers.isEmpty()
                    ? Http.fail(406, "Set up your security questions first") : Http.ok("Password verified");
        });

        s.auth("POST", "deactivateAccount", r -> {
            String password = r.str("password");
            if (password != null && !password.equals(r.user.password)) return Http.fail(422, "Wrong password");
            r.user.active = false;
            st.accessTokens.values().removeIf(id -> id == r.user.id);
            st.refreshTokens.values().removeIf(id -> id == r.user.id);
            return Http.ok("Account deactivated");
        });

        s.auth("PUT", "updateDeviceToken", r -> {
            r.user.deviceToken = r.str("device_token", "");
            return Http.ok("Device token updated");
        });

        s.auth("GET", "getSecurityQuestions", r -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<Integer, String> e : st.securityQuestions.entrySet()) {
                list.add(Http.obj("id", e.getKey(), "questions", e.getValue()));
            }
            JsonObject body = new JsonObject();
            body.add("securityQuestions", list);
            return Http.ok("Security questions", body);
        });

        s.auth("GET", "getUserSecurityQuestions", r -> {
            // One of the answered questions, picked at random each time.
            List<Integer> answered = new ArrayList<>(r.user.securityAnswers.keySet());
            if (answered.isEmpty()) return Http.fail(404, "No security question set");
            Integer q = answered.get(st.random.nextInt(answered.size()));
            return Http.ok("Security question", Http.obj("id", q, "questions", st.securityQuestions.get(q)));
        });

        s.auth("POST", "saveSecurityAuthentication", r -> {
            int q = r.integer("question_id", -1);
            String answer = r.str("answer");
            if (!st.securityQuestions.containsKey(q) || answer == null || answer.trim().isEmpty()) {
                return Http.fail(422, "Question and answer are required");
            }
            r.user.securityAnswers.put(q, answer.trim());
            return Http.ok("Security answer saved");
        });

        s.auth("POST", "getUserSecurityAuthentication", r -> {
            String answer = r.str("answer");
            String kept = r.user.securityAnswers.get(r.integer("question_id", -1));
            boolean right = kept != null && answer != null && answer.trim().equalsIgnoreCase(kept);
            return right ? Http.ok("Answer accepted") : Http.fail(422, "Wrong answer");
        });
    }

    /** Opens TokenAuthenticator's loginData ({username, password} of the chat account) and answers {status, data: {token}}. */
    private static Http.Res chatLogin(Store st, String loginData) {
        JsonObject credentials;
        try {
            int split = loginData.length() - 10;
            byte[] sealed = Base64.getDecoder().decode(loginData.substring(0, split));
            byte[] key = MessageDigest.getInstance("SHA-256").digest(loginData.substring(split).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(sealed, 0, 16));
            credentials = com.google.gson.JsonParser.parseString(new String(cipher.doFinal(sealed, 16, sealed.length - 16), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return Http.fail(400, "Unreadable login data");
        }
        Store.User u = st.findUser(credentials.has("username") ? credentials.get("username").getAsString() : null);
        String password = credentials.has("password") ? credentials.get("password").getAsString() : null;
        if (u == null || !u.active || u.chatPassword == null || !u.chatPassword.equals(password)) return Http.fail(401, "Invalid credentials");
        return Http.okData("Token refreshed", Http.obj("token", st.login(u)[0]));
    }

    static JsonObject currencyJson(Store.Currency c) {
        return Http.obj("id", c.id, "name", c.name, "abbreviation", c.abbreviation, "symbol", c.symbol, "image", "");
    }

    /**
     * The chat credentials {"token", "password"} of a sign-in, sealed as the app opens them
     * (LoginActivity.handleChatData); the user's chat account is made, or given its password, on
     * the chat server. The token is the sign-in's access token, which the chat side's REST accepts.
     */
    static String chatData(Store st, Store.User u, String token) {
        if (u.chatPassword == null) u.chatPassword = UUID.randomUUID().toString();
        Store.ChatAccounts chat = st.chat;
        if (chat != null) chat.provision(u.mobile, u.chatPassword);
        return seal(Http.obj("token", token, "password", u.chatPassword).toString(), u.mobile);
    }

    /**
     * The app's sealed text: URL-encoded UTF-8, AES/CBC/PKCS5 under the SHA-256 of the mobile
     * number written three times (Utils.keyText(mobile, 3)), Base64 of a random IV and the cipher text.
     */
    static String seal(String text, String mobile) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest((mobile + mobile + mobile).getBytes(StandardCharsets.UTF_8));
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(URLEncoder.encode(text, "UTF-8").getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject loginBody(Store st, Store.User u, String[] tokens) {
        JsonObject b = new JsonObject();
        b.addProperty("token", tokens[0]);
        b.addProperty("refresh_token", tokens[1]);
        b.addProperty("slug", u.slug);
        b.addProperty("chat_data", chatData(st, u, tokens[0]));
        b.addProperty("kyc_status", u.kycStatus);
        b.addProperty("invite_link", "");
        b.addProperty("country_code", u.countryCode);
        JsonArray currencies = new JsonArray();
        for (String c : u.balances.keySet()) currencies.add(c);
        b.add("currencies", currencies);
        b.addProperty("profile_verification_status", u.verificationStatus);
        b.addProperty("account_type", u.accountType);
        b.addProperty("securityAuthentication", !u.securityAnswers.isEmpty());
        Store.Currency c = st.currency(u.primaryCurrency);
        b.addProperty("currency_abbreviation", u.primaryCurrency);
        b.addProperty("currency_symbol", c == null ? "" : c.symbol);
        b.addProperty("profile_image", u.profileImage);
        b.addProperty("unreadNotifications", !st.notifications.getOrDefault(u.id, java.util.Collections.emptyList()).isEmpty());
        b.addProperty("affiliated_partner", u.contestPartner ? 1 : 0);
        b.addProperty("mobile_status", u.mobileVerified);
        b.addProperty("ralravo_enabled", u.contestPartner);
        return b;
    }
}
