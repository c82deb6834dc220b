/*
 * Logs in with the username and password kept in shared preferences and stores the token the
 * server returns. loginAccount posts them as a form to the base URL plus "login" through
 * ApiService, which then calls onApiResponse on the main thread. The OnLoginResponse listener is
 * told of success only after the token is saved, and of failure when offline, on an error reply,
 * on a null response or on a malformed body.
 */
package com.talvotra.utils;

import android.content.Context;

import app.base.MediaMessageHelper;

import okhttp3.FormBody;

import org.json.JSONObject;

import app.util2.AppUtilsKt;

/**
 * <p>
 * Authentication helper class.
 */

public class AuthenticationUtils implements ApiService.OnTaskCompleted {

    /**
     * The listener to give back the response of login API.
     */
    public OnLoginResponse onLoginResponse;

    /**
     * The context of the application.
     */
    public Context context;

    /**
     * Interface to get login response from user's API.
     */
    public interface OnLoginResponse {

        void onLoginSuccess();

        void onLoginFailure();
    }

    public AuthenticationUtils(Context context, OnLoginResponse onLoginResponse) {
        this.onLoginResponse = onLoginResponse;
        this.context = context;
    }

    public void loginAccount() {
        // Offline, no request is made and the listener gets the failure before the toast is shown.
        if (MediaMessageHelper.isNetworkConnected(context)) {
            String password = SharedPreferenceManager.instance
                    .getStringFromPreference("password");
            String username = SharedPreferenceManager.instance
                    .getStringFromPreference("username");
            final FormBody requestBody = new FormBody.Builder()
                    .add("username", username)
                    .add("password", password)
                    .build();
            ApiService apiService = new ApiService(context, false);
            apiService.setOnTaskCompletionListener(this);
            apiService.setRequestBody(requestBody);
            // The last segment "login" matches none of ApiService's open prefixes, so this request
            // goes through the client with the token interceptor and authenticator.
            apiService.execute(Constants.getBaseUrl(context) + "login");
        } else {
            onLoginResponse.onLoginFailure();
            AppUtilsKt.showToast(context, "Please check your network connection and try again later");
        }
    }

    /*
     * Response handling for login API request.
     */

    @Override
    public void onApiResponse(String response) {
        try {
            if (response != null) {
                JSONObject loginResponse =
                        new JSONObject(Utils.returnEmptyStringIfNull(response));
                // "response" is read before "error" is checked, so every reply must hold a
                // "response" object; {"error":true} without one throws and ends as a failure.
                JSONObject msgResponse = loginResponse.getJSONObject("response");
                boolean isError = loginResponse.getBoolean("error");
                if (!isError) {
                    String authToken = msgResponse.getString("token");
                    LogMessage.v("login token", "token received");
                    // The token is saved under "authToken" before the listener hears of success.
                    SharedPreferenceManager.instance.storeStringInPreference("authToken", authToken);
                    onLoginResponse.onLoginSuccess();
                } else {
                    AppUtilsKt.showToast(context, msgResponse.getString("message"));
                    onLoginResponse.onLoginFailure();
                }
            } else {
                // A null response means ApiService hit an exception or could not read a body.
                AppUtilsKt.showToast(context, "Server error, kindly try again later");
                onLoginResponse.onLoginFailure();
            }
        } catch (Exception e) {
            // A malformed body is logged and reported as a failure.
            LogMessage.e(e);
            onLoginResponse.onLoginFailure();
        }
    }
}
