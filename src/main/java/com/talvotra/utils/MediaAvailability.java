package com.talvotra.utils;

import android.text.TextUtils;

import com.talvotra.model.Message;
import com.talvotra.models.MediaDetail;

import java.io.File;

/**
 * Tells media messages (image, video, audio, file) from the others, and whether a media message's
 * file is on the device.
 */
public class MediaAvailability {

    public boolean isMediaType(String messageType) {
        return MessageType.MESSAGE_TYPE_IMAGE.equals(messageType) || MessageType.MESSAGE_TYPE_VIDEO.equals(messageType)
                || MessageType.MESSAGE_TYPE_AUDIO.equals(messageType) || MessageType.MESSAGE_TYPE_FILE.equals(messageType);
    }

    /**
     * True when the message's media has a local path and that file exists.
     */
    public boolean isMediaAvailable(Message message) {
        MediaDetail media = message.getMsgBody().getMedia();
        return media != null && !TextUtils.isEmpty(media.getLocalPath()) && new File(media.getLocalPath()).exists();
    }
}
