/*
 * Sends channel messages with attached media or files as multipart requests through one ApiService
 * client built for the API base URL. Each send method passes the prepared parts straight to the
 * service and enqueues the call, so it returns at once. The response then reaches the caller's
 * listener through a callback that ChannelManager builds. getInstance creates the object on its
 * first call and reuses it afterwards.
 */
package app.network.api2;

import app.channel.create.ChannelManager;
import app.network.api.ServiceFactory;
import app.network.api.ApiService;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MessageApi {

    public static MessageApi instance = null;
    public ApiService service;

    public MessageApi() {
        service = ServiceFactory.createAltService(ApiService.class, "https://api.service-host.example/api/");
    }

    public static MessageApi getInstance() {
        if (instance == null) {
            instance = new MessageApi();
        }
        return instance;
    }

    /**
     * Callers build every RequestBody and the file part beforehand; this method only forwards
     * them, in this order, to addChannel.
     */
    public void sendMediaMessage(String token,
                                 ChannelManager.ChannelListener listener,
                                 RequestBody channelId,
                                 RequestBody authorName,
                                 RequestBody message,
                                 MultipartBody.Part mediaFile,
                                 RequestBody speakerId,
                                 RequestBody temporaryKey,
                                 RequestBody timeZone) {

        // enqueue does not block, so the listener learns the outcome later through the callback
        // ChannelManager.getCallback wraps around it.
        service.addChannel(token, channelId, authorName, message, mediaFile, speakerId, temporaryKey, timeZone).enqueue(ChannelManager.getInstance().getCallback(listener));

    }

    /**
     * Unlike sendMediaMessage, section is a plain String rather than a RequestBody, and the
     * callback comes from ChannelManager.create rather than getCallback.
     */
    public void sendFileMessage(String token, ChannelManager.ChannelListener listener, RequestBody channelId, RequestBody authorName, MultipartBody.Part file, String section, RequestBody speakerId, RequestBody fileName, RequestBody timeZone) {

        service.updateChannel(token, channelId, authorName, file, section, speakerId, fileName, timeZone).enqueue(ChannelManager.getInstance().create(listener));
    }
}
