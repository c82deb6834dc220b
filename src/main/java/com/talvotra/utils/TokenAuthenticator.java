/*
 * Lets OkHttp recover from an authentication challenge by logging in again and repeating the
 * request with a new token. authenticate counts earlier attempts and then calls refreshToken.
 * refreshToken posts the stored username and password, encrypted, to the login endpoint through
 * its own client. updateToken then stores the returned token, encrypted, under the authToken key.
 * The request is rebuilt with the token read back through Utils.decodedToken, and all of this runs
 * synchronously on OkHttp's call thread.
 */
package com.talvotra.utils;

import app.base.MisaRelApplication;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Objects;

import okhttp3.Authenticator;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Route;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppUtilsKt;

public class TokenAuthenticator implements Authenticator {

    public static final String TAG = "TokenAuthenticator";

    /**
     * Separate client for the login call; a plain OkHttpClient has no authenticator, so a failed
     * login does not re-enter this class.
     */
    public static final OkHttpClient client = new OkHttpClient();

    public static final int RETRY_LIMIT = 3;
    public static final String TOKEN = "token";

    /**
     * Returns the request with a refreshed token, the original request if refreshing fails,
     * or null once the retry limit is reached.
     */
    @Override
    public Request authenticate(Route route, Response response) throws IOException {

        // The first challenge counts as 1, so a refresh happens on counts 1 and 2. The third
        // challenge in a row returns null, and OkHttp hands the failing response to the caller.
        final int retryCount = responseCount(response);

        if (retryCount >= RETRY_LIMIT) {
            LogMessage.i(TAG, "Retry count exceeded! Giving up.");
            return null;
        } else {
            LogMessage.d(TAG, "Retrying count: " + retryCount);
        }

        LogMessage.i(TAG, "Refreshing Auth token...");
        if (refreshToken()) {
            LogMessage.i(TAG, "Proceeding the request with new Auth token...");
            // The token stored by updateToken is read back through Utils and sent as the whole
            // Authorization value, with no scheme prefix added.
            String token = Utils.decodedToken().trim();
            return response.request().newBuilder().header("Authorization", token).build();
        }

        LogMessage.e(TAG, "Refreshing Auth token Failed...");
        // Returning the unchanged request retries it as it is; that retry still counts toward
        // RETRY_LIMIT, so it cannot repeat without end.
        return response.request();
    }

    private boolean refreshToken() throws IOException {
        String uname = SharedPreferenceManager.instance.getStringFromPreference(SharedPreferenceManager.USERNAME);
        String password = SharedPreferenceManager.instance.getStringFromPreference(SharedPreferenceManager.SECRET_KEY);
        JSONObject json = new JSONObject();
        JSONObject jsonBody = new JSONObject();

        try {

            json.put("username", uname);
            json.put("password", password);
            // A new 10-character key is made for every login attempt and sent right after the
            // ciphertext it encrypted.
            String randomString = getAlphaNumericString(10);
            // The random key used for encryption is appended to the encrypted login data
            jsonBody.put("loginData", AppUtilsKt.encryptAes(json.toString(), randomString) + randomString);

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonBody.toString());

        LogMessage.d(TAG, "request body prepared");

        Request.Builder requestBuilder = new Request.Builder()
                .url(Constants.getBaseUrl(MisaRelApplication.getAppContext()) + "login")
                .post(body);

        // execute blocks until the login answer arrives; a non-2xx answer or a missing body makes
        // refreshToken return false.
        Response res = client.newCall(requestBuilder.build()).execute();
        if (res.isSuccessful() && res.body() != null) {
            return updateToken(Objects.requireNonNull(res.body()).string());
        }
        return false;
    }

    /**
     * Stores the new token and returns true, or returns false when the answer holds none.
     */
    private boolean updateToken(String response) {
        // The key that encrypts the stored token is derived from the stored username before the
        // response is parsed.
        String secretKey = Utils.keyText(SharedPreferenceManager.instance.getStringFromPreference(SharedPreferenceManager.USERNAME), 3);
        try {
            response = Utils.returnEmptyStringIfNull(response);
            JSONObject perentJsonObject = new JSONObject(response);
            // status must be the string 200, and data is read as a string and parsed again, so a
            // missing field or non-JSON text throws into the catch below and returns false.
            if ("200".equals(perentJsonObject.getString("status"))) {
                String data = perentJsonObject.getString("data");
                data = Utils.returnEmptyStringIfNull(data);
                JSONObject jsonObject = new JSONObject(data);
                LogMessage.d(TAG, "Response received");
                response = AppUtilsKt.encryptAes(jsonObject.getString(TOKEN), secretKey);
                SharedPreferenceManager.instance.storeStringInPreference("authToken", response);
                LogMessage.i(TAG, "Token Refresh status : success");
                return true;
            } else {
                LogMessage.e(TAG, "Token Refresh status : failed");
            }
        } catch (Exception e) {
            LogMessage.e(TAG, "Exception : " + e.getMessage());
        }
        return false;
    }

    /**
     * Walks back through the priorResponse links: a response with two earlier attempts behind it
     * gives 3.
     */
    private int responseCount(Response response) {
        int result = 1;
        while ((response = response.priorResponse()) != null) {
            result++;
        }
        return result;
    }

    /**
     * Picks each character with SecureRandom, uniformly from the 61 characters listed.
     */
    private String getAlphaNumericString(int count) {
        String alphaNumericString = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvxyz";
        StringBuilder sb = new StringBuilder(count);
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < count; i++) {
            int index = random.nextInt(alphaNumericString.length());
            sb.append(alphaNumericString.charAt(index));
        }
        return sb.toString();
    }

}
