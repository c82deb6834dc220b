/*
 * Creates a random value and sends it to ChatService, through ChatOperationRequestHandler, as the
 * new web chat key.
 */
package com.talvotra.utils;

import android.content.Context;
import android.content.Intent;

import com.talvotra.service.ChatService;

import java.security.SecureRandom;

public class UpDateWebPassword {
    public String randomPassword;
    public Context context;

    public UpDateWebPassword(Context ctx) {
        context = ctx;
    }

    public static String random() {
        SecureRandom generator = new SecureRandom();
        // nextInt returns any int, negatives included, so the result is its decimal text, such as
        // -1234567 or 42, not a length.
        int randomStringLength = generator.nextInt();
        return  String.valueOf(randomStringLength);
    }

    /**
     * Keeps the value in randomPassword, sends it as the password extra with the
     * change_web_chat_key action, and returns it to the caller.
     */
    public String upDatePassword() {
        randomPassword = random();
        final Intent intent = new Intent(context, ChatService.class);
        intent.putExtra("password", randomPassword);
        intent.setAction("com.contus.change_web_chat_key");
        ChatOperationRequestHandler.sendChatServiceRequest(context, intent);
        return randomPassword;
    }
}
