/*
 * Holds the string values that name each kind of message, from text and media to location,
 * contact, web link, notification and file. The class has only these constants.
 */
package com.talvotra.utils;

/**
 * Class contains the different message types
 */
public class MessageType {

    public static final String MESSAGE_TYPE_TEXT = "text";
    public static final String MESSAGE_TYPE_IMAGE = "image";
    public static final String MESSAGE_TYPE_VIDEO = "video";
    public static final String MESSAGE_TYPE_AUDIO = "audio";
    public static final String MESSAGE_TYPE_LOCATION = "location";
    public static final String MESSAGE_TYPE_CONTACT = "contact";
    public static final String MESSAGE_TYPE_WEBLINK = "weblink";
    public static final String MESSAGE_TYPE_NOTIFICATION = "notification";
    public static final String MESSAGE_TYPE_FILE = "file";
}
