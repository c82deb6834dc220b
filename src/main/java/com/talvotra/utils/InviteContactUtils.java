package com.talvotra.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.chat.ResourceIds;

/**
 * Sends an invitation to a contact who is not on the chat yet: option 0 of array_invite_contact
 * is SMS to the contact's mobile number, option 1 is Email to the contact's address.
 */
public class InviteContactUtils {

    private static final String TAG = "InviteContactUtils";

    /**
     * Opens the SMS or email app for the option picked in the invite dialog.
     *
     * @param optionPosition position in array_invite_contact (0 SMS, 1 Email)
     * @param activity       activity that starts the intent
     * @param email          the contact's email ("" when it has none)
     * @param mobile         the contact's mobile number
     */
    public void handleSelectedOptions(int optionPosition, Activity activity, String email, String mobile) {
        String message = activity.getString(ResourceIds.invite_msg);
        Intent intent;
        if (optionPosition == 0) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Utils.returnEmptyStringIfNull(mobile)));
            intent.putExtra("sms_body", message);
        } else {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Utils.returnEmptyStringIfNull(email)));
            intent.putExtra(Intent.EXTRA_TEXT, message);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogMessage.e(TAG, e);
        }
    }
}
