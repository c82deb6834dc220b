package com.talvotra.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talvotra.chat.models.ChatMessage;
import com.talvotra.models.ContactMessage;
import com.talvotra.model.GroupUser;
import com.talvotra.model.LocationMessage;
import com.talvotra.models.MediaDetail;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.service.ChatService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.Primitives;

import app.base.MisaRelApplication;
import app.util2.AppUtilsKt;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <p>
 * Provide the useful common methods through out the app.
 * </p>
 */
public class Utils {

    /**
     * GSON instance
     */
    public static Gson gson;

    /**
     * Tag for logging
     */
    public static final String TAG = Utils.class.getSimpleName();

    /**
     * This method converts the milli seconds to seconds.
     *
     * @param currentTimeMillis - current time in milli seconds.
     * @return the current time in seconds.
     */
    public static long decodeCurrentTime(Long currentTimeMillis) {
        // A null input maps to 0 rather than throwing. The integer division truncates, so 1999 ms
        // gives 1.
        if (null != currentTimeMillis) {
            return currentTimeMillis / 1000;
        } else {
            return 0;
        }
    }

    /**
     * This method decodes the stored authentication token with the key built from the user name.
     *
     * @return the decoded authentication token.
     */
    public static String decodedToken() {
        // The stored user name is the key material. It is repeated three times to form the
        // decryption key, so "ab" becomes "ababab".
        String token = SharedPreferenceManager.instance.getStringFromPreference("username");
        String key = keyText(token, 3);
        String encodedText = AppUtilsKt.decryptAes(SharedPreferenceManager.instance
                .getStringFromPreference("authToken"), key);
        // The decrypted value is URL-decoded as UTF-8 and then trimmed. A null result reaches the
        // caller as an empty string.
        return returnEmptyStringIfNull(getUtfDecodedText(encodedText));
    }

    /**
     * This method used to get the current date or time
     *
     * @return the current date or time in epoch.
     */
    public static String getCurrentTime() {
        // The milliseconds are multiplied by 1000, so the value is in microseconds: 1500 ms gives
        // "1500000". getFormattedDate divides by 1000 to undo this.
        return System.currentTimeMillis() * 1000 + "";
    }

    /**
     * To get the local time format
     *
     * @param time {@link String} messageUploaded time of the sender.
     * @return the epoch time format.
     */
    public static String getEpochTime(String time) {
        // The input is read as a UTC wall-clock time in the form "yyyy-MM-dd HH:mm:ss".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String result;
        try {
            Date setDate = format.parse(time);
            // Format Date to local time format
            format.setTimeZone(TimeZone.getDefault());
            // The time is formatted and re-parsed in the same default zone. That keeps the instant
            // unchanged, except for wall-clock times made ambiguous by a daylight-saving change.
            String UTCDateString = format.format(setDate);
            Date date = format.parse(UTCDateString);
            // Milliseconds are scaled to microseconds to match getCurrentTime.
            result = String.valueOf(date.getTime() * 1000L);
        } catch (ParseException e) {
            LogMessage.e(TAG, e);
            // An unparseable time is logged and replaced by the current time instead of failing
            // the caller.
            result = new ChatUtils().getCurrentTime();
        }
        return result;
    }

    /**
     * To get the UTC time in String format
     *
     * @param convertTime messageReadTime of the reader.
     * @return the epoch local time format.
     */
    public static String getEpochTimenew(String convertTime) {
        // This is the same conversion as getEpochTime, but the input carries a literal 'T' between
        // the date and the time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String result;
        try {
            Date setDate = format.parse(convertTime);
            // Format Date to local time format
            format.setTimeZone(TimeZone.getDefault());
            String UTCDateString = format.format(setDate);
            Date date = format.parse(UTCDateString);
            // The result is in microseconds, like getEpochTime.
            result = String.valueOf(date.getTime() * 1000L);
        } catch (ParseException e) {
            LogMessage.e(TAG, e);
            result = new ChatUtils().getCurrentTime();
        }
        return result;
    }


    /**
     * Returns the fileSize in string
     *
     * @param fileSize - The file size in bytes
     * @return The file size with gb, mb, kb notations
     */
    public static String getFileSizeText(String fileSize) {
        StringBuilder builder = new StringBuilder();

        // A null or non-numeric size throws NumberFormatException here.
        double fileSizeDouble = Long.parseLong(fileSize);

        // The comparisons are strict, so exactly 1024 bytes stays in the byte branch as "1024"
        // plus the byte label. 1048576 bytes becomes 1024.0 KB.
        if (fileSizeDouble > 1073741824.0) {
            fileSizeDouble = fileSizeDouble / 1073741824.0;
            builder.append(getRoundedFileSize(fileSizeDouble)).append(" ").append(MisaRelApplication.getAppContext().
                    getResources().getString(app.base.R.string.file_size_convention_gb));
        } else if (fileSizeDouble > 1048576.0) {
            fileSizeDouble = fileSizeDouble / 1048576.0;
            builder.append(getRoundedFileSize(fileSizeDouble)).append(" ").append(MisaRelApplication.getAppContext()
                    .getResources().getString(app.base.R.string.file_size_convention_mb));
        } else if (fileSizeDouble > 1024.0) {
            // For example, "1536" gives 1536 / 1024 = 1.5 KB.
            fileSizeDouble = fileSizeDouble / 1024.0;
            builder.append(getRoundedFileSize(fileSizeDouble)).append(" ").append(MisaRelApplication.getAppContext()
                    .getResources().getString(app.base.R.string.file_size_convention_kb));
        } else {
            // Sizes up to 1024 bytes are shown exactly as given, without rounding.
            builder.append(fileSize).append(" ").append(MisaRelApplication.getAppContext().getResources().getString
                    (app.base.R.string.file_size_convention_b));
        }
        return String.valueOf(builder);
    }

    /**
     * Rounds the file size to two decimal places.
     *
     * @param fileSize - The file size
     * @return The rounded file size
     */
    public static double getRoundedFileSize(double fileSize) {
        // BigDecimal.valueOf goes through the shortest decimal form of the double. So 2.345 rounds
        // HALF_UP to 2.35 rather than picking up binary noise.
        BigDecimal big = BigDecimal.valueOf(fileSize);
        big = big.setScale(2, RoundingMode.HALF_UP);
        // Returning a double drops trailing zeros, so 1.50 is shown as 1.5.
        return big.doubleValue();
    }

    /**
     * This Method formatting the date and time.
     *
     * @param value the current time in long value to format the date and time
     * @return date in yyyy-MM-dd:HH:mm:ss format
     */
    public static String getFormattedDate(long value) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss", Locale.getDefault
                ());
        // The input is expected in microseconds, the unit produced by getCurrentTime and
        // getEpochTime. The output uses the default time zone.
        value = value / 1000; // convert microseconds to milliseconds
        return simpleDateFormat.format(new Date(value));
    }

    /**
     * this method used to show the formatted phone number like [+CountryCode MobileNumber].
     *
     * @param phoneNumberKey {@link String} phone number without plus.
     * @return {@link String} Formatted phone number, the given number if it could not be parsed.
     */
    public static String getFormattedPhoneNumber(String phoneNumberKey) {
        // A null or empty input returns an empty string.
        String formattedPhoneNumber = "";
        if (phoneNumberKey != null && !phoneNumberKey.isEmpty()) {
            formattedPhoneNumber = phoneNumberKey;
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.createInstance(MisaRelApplication.getAppContext());
            try {
                // The "+" is added because the input carries the country code and no region is
                // passed. Without it the parse fails for lack of a region.
                Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse("+" + phoneNumberKey, null);
                int countryCode = phoneNumber.getCountryCode();
                String originalNumber = phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                String firstChar = originalNumber.substring(0, 1);
                // The national format may begin with a trunk "0". It is stripped only when the
                // input does not itself start with that character, so the result reads "+<country
                // code> <number>".
                if (!phoneNumberKey.substring(0, 1).equals(firstChar) && originalNumber.startsWith("0")) {
                    originalNumber = originalNumber.substring(1);
                }
                formattedPhoneNumber = "+" + countryCode + " " + originalNumber;
            } catch (NumberParseException e) {
                // On a parse failure the original input is returned unchanged.
                LogMessage.e(TAG, e);
            }
        }
        return formattedPhoneNumber;
    }

    /**
     * Gets the instance of the gson to parse the different types of messages.
     *
     * @return Returns the instance of the Gson.
     */
    public static Gson getGSONInstance() {
        // The instance is created lazily with default settings and no type adapters. The field is
        // public, so an assignment elsewhere changes what every caller gets.
        if (null == gson) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gson = gsonBuilder.create();
        }
        return gson;
    }

    /**
     * To get the id from the jid
     *
     * @param id jid of the user
     * @return the part before the last '@' if present, otherwise the given value.
     */
    public static String getIdFromJid(String id) {
        // Only the last '@' counts, so "a@b@c" gives "a@b". Without an '@' the input comes back as
        // is, unlike getTrimmedPhoneNumber. A null jid throws.
        int atIndex = id.lastIndexOf('@');
        if (atIndex != -1) {
            id = id.substring(0, atIndex);
        }
        return id;
    }

    /**
     * this method used to get the JID from phone number.
     *
     * @param pno               {@link String} user phone number.
     * @param applicationContext {@link Context} app context.
     * @return the jid of the user if its casted successfully otherwise null.
     */
    public static String getJidFromPhoneNumber(Context applicationContext, String pno) {
        String jid = null;
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.createInstance(applicationContext);
        try {
            // Leading zeros are removed before parsing, so "00123" is parsed as "123".
            pno = pno.replaceAll("^0+", "");
            // The stored country code is the default region for numbers that have no "+".
            Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse(pno, SharedPreferenceManager.instance.getStringFromPreference
                    ("countryCode"));
            String convertedPhoneNumber = phoneNumberUtil.format(phoneNumber,
                    PhoneNumberUtil.PhoneNumberFormat.E164);
            // The "+" of the E.164 form is dropped, so the id is the digits only, followed by "@"
            // and the domain. A parse failure leaves the result null.
            jid = convertedPhoneNumber.replace("+", "") + "@" + Constants.getDomain(applicationContext);
        } catch (NumberParseException e) {
            LogMessage.e(TAG, e);
        }
        return jid;
    }

    /**
     * This method used to get the jid from phone number
     *
     * @param applicationContext {@link Context} App context.
     * @param pno                {@link String} phone number of the user.
     * @return {@link String} jid of the user.
     */
    public static String getJidFromUser(String pno, Context applicationContext) {
        // No parsing or normalising is done here: "123" becomes "123@" plus the domain.
        return pno + "@" + Constants.getDomain(applicationContext);

    }

    /**
     * This method used to get the  jid from group user.
     *
     * @param pno                {@link String} phone number of the user.
     * @param applicationContext {@link Context} App context.
     * @return {@link String} jid of the user.
     */
    public static String getJidFromGroupUser(String pno, Context applicationContext) {
        // Group jids use the "mix." subdomain: "g1" becomes "g1@mix." plus the domain.
        return pno + "@mix." + Constants.getDomain(applicationContext);
    }

    /**
     * This method used to construct the map image URI from latitude and longitude.
     *
     * @param latitude  {@link Double} Latitude value.
     * @param longitude {@link Double } longitude value.
     * @return {@link String} The map image URI.
     */
    public static String getMapImageUri(double latitude, double longitude) {
        // The centre and the marker use the same point. The API key is read from preferences on
        // every call.
        return "https://maps.googleapis.com/maps/api/staticmap?center=" + latitude + "," + longitude + "&zoom=13&size=200x200&markers=color:red|" +
                latitude + "," + longitude + "&key=" + SharedPreferenceManager.instance.getStringFromPreference("mapApiKey");
    }

    /**
     * @param messageId     messageId is used for saving message in database.
     * @param from          from to whom message is received
     * @param body          body sentence of the message
     * @param messageSentAt time given by the sender to arrange the messages
     * @return message constructed Message.
     */
    public static Message getNotificationMessage(String messageId, String from, String body, String messageSentAt) {
        String messageTime = "";
        Message message = new Message();
        message.setMid(messageId);
        message.setIsSender(false);
        // A time containing ':' is treated as a UTC date string and converted to microseconds. Any
        // other value is assumed to be an epoch value already and is stored unchanged.
        if (null != messageSentAt) {
            messageTime = messageSentAt.contains(":") ? Utils.getEpochTime(messageSentAt) : messageSentAt;
        } else {
            messageTime = new ChatUtils().getCurrentTime();
        }
        message.setMsgTime(messageTime);
        message.setChatUser(from);
        message.setMsgType("notification");
        // The detail reuses the message id so the two records stay paired.
        MessageDetail messageDetail = new MessageDetail(messageId);
        messageDetail.setMessageType("notification");
        messageDetail.setMessage(body);
        message.setMsgBody(messageDetail);
        return message;
    }

    /**
     * @param from          from to whom message is received
     * @param body          body sentence of the message
     * @param messageSentAt time given by the sender to arrange the messages
     * @return message constructed Message.
     */
    public static Message getNotificationMessage(String from, String body, String messageSentAt) {
        String messageTime = "";
        Message message = new Message();
        // The id is the time in milliseconds followed by the sender. It is unique only per sender
        // per millisecond.
        String messageId = System.currentTimeMillis() + from;
        message.setMid(messageId);
        message.setIsSender(false);
        if (null != messageSentAt) {
            // The time is handled the same way as in the overload that takes an id.
            messageTime = messageSentAt.contains(":") ? Utils.getEpochTime(messageSentAt) : messageSentAt;
        } else {
            messageTime = new ChatUtils().getCurrentTime();
        }
        message.setMsgTime(messageTime);
        message.setChatUser(from);
        message.setMsgType("notification");
        MessageDetail messageDetail = new MessageDetail(messageId);
        messageDetail.setMessageType("notification");
        messageDetail.setMessage(body);
        message.setMsgBody(messageDetail);
        return message;
    }

    /**
     * To get the phone number from jid
     *
     * @param jid id of the user
     * @return phno of the user without domain, empty if the jid has no domain.
     */
    public static String getTrimmedPhoneNumber(String jid) {
        // Without an '@' the result is empty, unlike getIdFromJid, which returns its input.
        int atIndex = jid.lastIndexOf('@');
        if (atIndex != -1) {
            jid = jid.substring(0, atIndex);
        } else {
            jid = "";
        }
        return jid;
    }

    /**
     * Creates a copy of the broadcast message with the given message id for the given group user.
     *
     * @return message object
     */
    public static Message createBroadcastMessageWithNewMessageId(Message message, String mid, GroupUser groupUser) {
        Message newMessage = new Message();
        MessageDetail messageDetail;
        newMessage.setMid(mid);
        newMessage.setBroadcastMid(message.getBroadcastMid());
        // Each copy becomes a one-to-one chat with a single recipient. The broadcast id is kept so
        // the copies can still be grouped.
        newMessage.setChatType("chat");
        newMessage.setChatUser(groupUser.getUserJid());
        newMessage.setFavourite(message.getFavourite());
        newMessage.setGroupChatSender(message.getGroupChatSender());
        newMessage.setIsCarbon(message.getIsCarbon());
        newMessage.setIsDeleted(message.getIsDeleted());
        newMessage.setIsSender(message.getIsSender());
        newMessage.setMessageInfo(message.getMessageInfo());
        newMessage.setMsgTime(message.getMsgTime());
        newMessage.setMsgType(message.getMsgType());
        newMessage.setRecall(message.getRecall());
        newMessage.setReplyTo(message.getReplyTo());
        newMessage.setSender(message.getSender());
        newMessage.setSkipMediaCheck(message.isSkipMediaCheck());
        newMessage.setStatus(message.getStatus());
        newMessage.setTranslated(message.getTranslated());
        newMessage.setTranslatedString(message.getTranslatedString());
        MessageDetail messageBody = message.getMsgBody();
        // The new id goes into the message, its detail and any media, contact or location child,
        // so all of them stay keyed together.
        messageDetail = new MessageDetail(mid);
        messageDetail.setMessage(messageBody.getMessage());
        messageDetail.setMessageType(messageBody.getMessageType());
        messageDetail.setReplyTo(messageBody.getReplyTo());
        MediaAvailability mediaAvailability = new MediaAvailability();
        // The media, contact and location getters of the source body must not be null for the
        // matching type. Other types carry only the text fields.
        if (mediaAvailability.isMediaType(message.getMsgType())) {
            MediaDetail mediaDetail = new MediaDetail(mid);
            mediaDetail.setCaption(messageBody.getMedia().getCaption());
            mediaDetail.setDataTransferred(messageBody.getMedia().getDataTransferred());
            mediaDetail.setDuration(messageBody.getMedia().getDuration());
            mediaDetail.setFileName(messageBody.getMedia().getFileName());
            mediaDetail.setFileSize(messageBody.getMedia().getFileSize());
            mediaDetail.setFileType(messageBody.getMedia().getFileType());
            mediaDetail.setFileUrl(messageBody.getMedia().getFileUrl());
            mediaDetail.setIsDownloaded(messageBody.getMedia().getIsDownloaded());
            mediaDetail.setIsUploading(messageBody.getMedia().getIsUploading());
            mediaDetail.setLocalPath(messageBody.getMedia().getLocalPath());
            mediaDetail.setMultipleShare(messageBody.getMedia().isMultipleShare());
            mediaDetail.setProgressStatus(messageBody.getMedia().getProgressStatus());
            mediaDetail.setThumbImage(messageBody.getMedia().getThumbImage());
            mediaDetail.setUsersJIDForShare(messageBody.getMedia().getUsersJIDForShare());
            messageDetail.setMedia(mediaDetail);
        } else {
            if (message.getMsgType().equals("contact")) {
                ContactMessage contactDetail = new ContactMessage(mid);
                contactDetail.setName(messageBody.getContact().getName());
                contactDetail.setActiveStatus(messageBody.getContact().getActiveStatus());
                contactDetail.setPhoneNumber(messageBody.getContact().getPhoneNumber());
                messageDetail.setContact(contactDetail);
            } else if (message.getMsgType().equals("location")) {
                LocationMessage locationMessage = new LocationMessage(mid);
                locationMessage.setLatitude(messageBody.getLocation().getLatitude());
                locationMessage.setLongitude(messageBody.getLocation().getLongitude());
                messageDetail.setLocation(locationMessage);
            }
        }
        newMessage.setMsgBody(messageDetail);
        return newMessage;
    }

    /**
     * Creates a copy of the broadcast message with the given message id and message body.
     *
     * @return message object
     */
    public static Message createBroadcastMessageWithNewMessageBody(Message message, String mid, MessageDetail messageDetail) {
        Message newMessage = new Message();
        newMessage.setMid(mid);
        newMessage.setBroadcastMid(message.getBroadcastMid());
        // Unlike the per-recipient copy, this one keeps the original chat type and chat user.
        newMessage.setChatType(message.getChatType());
        newMessage.setChatUser(message.getChatUser());
        newMessage.setFavourite(message.getFavourite());
        newMessage.setGroupChatSender(message.getGroupChatSender());
        newMessage.setIsCarbon(message.getIsCarbon());
        newMessage.setIsDeleted(message.getIsDeleted());
        newMessage.setIsSender(message.getIsSender());
        newMessage.setMessageInfo(message.getMessageInfo());
        newMessage.setMsgTime(message.getMsgTime());
        newMessage.setMsgType(message.getMsgType());
        newMessage.setRecall(message.getRecall());
        newMessage.setReplyTo(message.getReplyTo());
        newMessage.setSender(message.getSender());
        newMessage.setSkipMediaCheck(message.isSkipMediaCheck());
        newMessage.setStatus(message.getStatus());
        newMessage.setTranslated(message.getTranslated());
        newMessage.setTranslatedString(message.getTranslatedString());
        MessageDetail newMessageDetail = new MessageDetail(mid);
        newMessageDetail.setMessage(messageDetail.getMessage());
        newMessageDetail.setMessageType(messageDetail.getMessageType());
        newMessageDetail.setReplyTo(messageDetail.getReplyTo());
        // The branch is chosen by the original message's type, but the contents come from the
        // given detail. The two must agree, or the matching getter returns nothing to copy.
        if ((new MediaAvailability()).isMediaType(message.getMsgType())) {
            MediaDetail mediaDetail = new MediaDetail(mid);
            mediaDetail.setCaption(messageDetail.getMedia().getCaption());
            mediaDetail.setDataTransferred(messageDetail.getMedia().getDataTransferred());
            mediaDetail.setDuration(messageDetail.getMedia().getDuration());
            mediaDetail.setFileName(messageDetail.getMedia().getFileName());
            mediaDetail.setFileSize(messageDetail.getMedia().getFileSize());
            mediaDetail.setFileType(messageDetail.getMedia().getFileType());
            mediaDetail.setFileUrl(messageDetail.getMedia().getFileUrl());
            mediaDetail.setIsDownloaded(messageDetail.getMedia().getIsDownloaded());
            mediaDetail.setIsUploading(messageDetail.getMedia().getIsUploading());
            mediaDetail.setLocalPath(messageDetail.getMedia().getLocalPath());
            mediaDetail.setMultipleShare(messageDetail.getMedia().isMultipleShare());
            mediaDetail.setProgressStatus(messageDetail.getMedia().getProgressStatus());
            mediaDetail.setThumbImage(messageDetail.getMedia().getThumbImage());
            mediaDetail.setUsersJIDForShare(messageDetail.getMedia().getUsersJIDForShare());
            newMessageDetail.setMedia(mediaDetail);
        } else {
            if (message.getMsgType().equals("contact")) {
                ContactMessage contactDetail = new ContactMessage(mid);
                contactDetail.setName(messageDetail.getContact().getName());
                contactDetail.setActiveStatus(messageDetail.getContact().getActiveStatus());
                contactDetail.setPhoneNumber(messageDetail.getContact().getPhoneNumber());
                newMessageDetail.setContact(contactDetail);
            } else if (message.getMsgType().equals("location")) {
                LocationMessage locationMessage = new LocationMessage(mid);
                locationMessage.setLatitude(messageDetail.getLocation().getLatitude());
                locationMessage.setLongitude(messageDetail.getLocation().getLongitude());
                newMessageDetail.setLocation(locationMessage);
            }
        }
        newMessage.setMsgBody(newMessageDetail);
        return newMessage;
    }

    /**
     * this method used to repeat the token text the given number of times to build the pass key.
     *
     * @param tokenKey  {@link String} token key is used as a passkey.
     * @param keepCount {@link Integer} number of times the token key is appended.
     * @return {@link String} the repeated passKey, trimmed.
     */
    public static String keyText(String tokenKey, int keepCount) {
        StringBuilder keyTextBuilder = new StringBuilder();
        // A count of zero or less gives an empty key.
        for (int i = 0; i < keepCount; i++) {
            keyTextBuilder.append(tokenKey);
        }
        // The result is trimmed, so whitespace at the ends of the repeated text is lost.
        return returnEmptyStringIfNull(keyTextBuilder.toString());
    }

    /**
     * This method fetch decoded text to normal text.
     *
     * @param encodeText the encoded text to decode to normal text.
     * @return the text of the decoded text.
     */
    public static String getUtfDecodedText(String encodeText) {
        String decodedText;
        try {
            // A '+' decodes to a space and "%xx" escapes become UTF-8 characters. A malformed
            // escape throws IllegalArgumentException, which this catch does not cover.
            decodedText = URLDecoder.decode(encodeText, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            // On an encoding failure the result is null, not the input.
            decodedText = null;
            LogMessage.e(ex);
        }
        return decodedText;
    }

    /**
     * This method URL encodes the text with UTF-8.
     *
     * @param writtenText text that is encoded.
     * @return the utf encoded String representation of the text.
     */
    public static String convertUtfEncodedText(String writtenText) {
        String convertedText = null;
        try {
            // Spaces become '+' and other reserved characters become "%xx". This is the inverse of
            // getUtfDecodedText.
            convertedText = URLEncoder.encode(writtenText, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            LogMessage.e(ex);
        }
        return convertedText;
    }

    /**
     * Checks the particular service running in background or not
     *
     * @param context   context of the application
     * @param className class that need to check
     * @return true if it in background
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean serviceRunning = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On newer Android versions this list holds only the caller's own services. Matching is on
        // the fully qualified class name.
        for (ActivityManager.RunningServiceInfo runningServiceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ((runningServiceInfo.service.getClassName().equals(className))) {
                serviceRunning = true;
                break;
            }
        }
        return serviceRunning;
    }

    /**
     * Converting chat message to message
     *
     * @param chatMessage - contains the chat user details and message
     * @return the message object conversion
     */
    public static Message convertChatMessageToMessage(ChatMessage chatMessage) {
        Message message = new Message();
        // Only the id, chat type, chat user and group sender are copied. Every other field keeps
        // its default.
        message.setMid(chatMessage.getMid());
        message.setChatType(chatMessage.getChatType());
        message.setChatUser(chatMessage.getChatUser());
        message.setGroupChatSender(chatMessage.getGroupChatSender());
        return message;
    }

    /**
     * Converts the database message detail to a message detail model.
     *
     * @param dbMessageDetail message detail from the database.
     * @return the converted message detail, with "text" as the default message type.
     */
    public static MessageDetail convertDBMessageDetails(com.talvotra.models.MessageDetail dbMessageDetail) {
        MessageDetail messageDetail = new MessageDetail();
        messageDetail.setMessage(dbMessageDetail.getMessage());
        // A missing type defaults to "text" so later type checks never see null.
        messageDetail.setMessageType(dbMessageDetail.getMessageType() != null ? dbMessageDetail.getMessageType() : "text");
        messageDetail.setReplyTo(dbMessageDetail.getReplyTo());
        messageDetail.setPostId(dbMessageDetail.getPostId());
        messageDetail.setPostUrl(dbMessageDetail.getPostUrl());
        return messageDetail;
    }

    /**
     * Method used for converting Message to chatMessage
     *
     * @param messageStr string message to be converted.
     * @return resultant Message.
     */
    public static ChatMessage convertMessageToChatMessage(String messageStr) {
        final com.talvotra.model.Message parsedMessage = Utils.getGSONInstance().fromJson(messageStr, (Type) com.talvotra.model.Message.class);
        // Wrapping a non-primitive class returns the same class, so this cast only restates the
        // type.
        final com.talvotra.model.Message message = Primitives.wrap(com.talvotra.model.Message.class)
                .cast(parsedMessage);
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setMid(message.getMid());
        chatMessage.setBroadcastMid(message.getBroadcastMid());
        chatMessage.setChatType(message.getChatType());
        chatMessage.setChatUser(message.getChatUser());
        chatMessage.setGroupChatSender(message.getGroupChatSender());
        chatMessage.setMsgTime(message.getMsgTime());
        chatMessage.setMsgType(message.getMsgType());
        // The session must be attached before the body getters below, which resolve related
        // entities through it.
        message.__setDaoSession(MisaRelApplication.getDaoSession());
        // Load the related entities of the body before it is serialized
        if (message.getMsgType() != null) {
            if (message.getMsgBody().getLocation() != null) {
                // The call is made for its side effect of loading the entity, so that Gson
                // serializes it with the body.
                message.getMsgBody().getLocation();
            }
            if (message.getMsgBody().getContact() != null) {
                message.getMsgBody().getContact();
            }
            if (message.getMsgBody().getMedia() != null) {
                message.getMsgBody().getMedia();
            }
            if (message.getMsgBody().getTransactionDetail() != null) {
                message.getMsgBody().getTransactionDetail();
            }
        }
        // The body is stored as a JSON string, not as an object.
        String body = Utils.getGSONInstance().toJson(message.getMsgBody());
        chatMessage.setMsgBody(body);
        return chatMessage;
    }

    /**
     * this method used to start the login service
     *
     * @param mContext {@link Context} app context to start login service
     */
    public static void startLoginService(Context mContext) {
        try {
            // Missing credentials are sent as empty strings rather than null.
            String username = returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference("username"));
            String password = returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference("password"));
            Intent loginServiceIntent = new Intent(mContext, ChatService.class);
            loginServiceIntent.putExtra("username", username);
            loginServiceIntent.putExtra("password", password);
            loginServiceIntent.setAction("com.contus.login");
            ChatOperationRequestHandler.sendChatServiceRequest(mContext, loginServiceIntent);
        } catch (Exception ex) {
            LogMessage.e(ex);
        }
    }

    /**
     * Returning empty string has input if the has null value.
     *
     * @param textString the text to be changed to empty special character if it has null value.
     * @return If text is null means return empty text instead of null.
     */
    public static String returnEmptyStringIfNull(String textString) {
        // Values that are not null are trimmed too: "  a " becomes "a".
        return null == textString ? "" : textString.trim();
    }

    /**
     * This method used to hide the soft input from keyboard.
     *
     * @param context {@link Context} app context.
     * @param view    {@link View} view of the activity.
     */
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens if no view is given or the input method service is unavailable.
        if (null != inputMethodManager && view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * This method determines whether list exists or not.
     *
     * @param listValues the value may be null or empty.
     * @return true if it has values and not null or empty and false if it has null or empty
     */
    public static <T> boolean isListExist(List<T> listValues) {
        boolean isListExist = false;
        // Both a null list and an empty list count as absent.
        if (null != listValues && !listValues.isEmpty()) {
            isListExist = true;
        }
        return isListExist;
    }
}
