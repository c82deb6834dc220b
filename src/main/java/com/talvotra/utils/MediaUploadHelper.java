/*
 * Uploads one media file as a multipart form POST to UPLOAD_ENDPOINT and reports the result
 * through OnUploadCompleted. The caller fills the public fields through setters, sets the static
 * media type, then calls uploadMeadia. For non-profile images that step first compresses the file,
 * and the upload starts from onCompressed or onCompressionFailed. UploadAsyncTask builds the
 * client and the body on a background thread. The body streams the file in chunks and updates
 * fileSize and remainingBytes, which the shared TrafficMonitor listener broadcasts. onPostExecute
 * stops the speed updates and hands the response text to parseJson.
 */
package com.talvotra.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import app.base.MisaRelApplication;
import app.base.StringResourceIds;
import app.base.TrafficMonitor;
import app.media.callback.CoordinateListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.json.JSONObject;

/**
 * Helper class to upload media.
 */
@SuppressLint("LogNotTimber")
public class MediaUploadHelper implements AsynTaskImageCompression.ImageCompressionListener {

    public static final String TAG = MediaUploadHelper.class.getSimpleName();

    /**
     * Computed once, when the class loads, from the base URL plus "media/".
     * MediaUtils.loadImageWithGlideSecure reuses it as the base for download URLs.
     */
    public static final String UPLOAD_ENDPOINT = Constants.getBaseUrl(MisaRelApplication.getAppContext()) + "media/";

    /**
     * Static, so it applies to every helper; it is passed to TransferRateUtils.parseSpeed when
     * formatting speeds.
     */
    public static boolean show_speed_in_bits = false;

    /**
     * Callback for upload of media.
     */
    public interface OnUploadCompleted {
        /**
         * On success this gets the file id, the byte count and enCodedImage. On a failed or
         * unparsable response it gets three empty strings, and cancelUpload passes three nulls.
         */
        void onApiResponse(String message, String fileSize, String encodedString);

        /**
         * Called once per chunk written, with that chunk's byte count rather than a running total,
         * plus the whole file length.
         */
        default void onUploadProgressChanged(long bytesRead, long fileSize) {
            app.email.UploadProgressDefaults.onUploadProgressChanged(this, bytesRead, fileSize);
        }
    }

    public File fileToBeUploaded;

    public String messageId;

    public String type;

    public String toUser;

    /**
     * Gets the remainingBytes
     *
     * @return The long remainingBytes
     */
    private long getRemainingBytes() {
        return remainingBytes;
    }

    /**
     * Sets the remainingBytes
     *
     * @param remainingBytes Sets the remainingBytes
     */
    public void setRemainingBytes(long remainingBytes) {
        this.remainingBytes = remainingBytes;
    }

    /**
     * Bytes of the file not yet written to the request. writeTo lowers it after each chunk, and
     * the speed listener broadcasts it.
     */
    public long remainingBytes;

    /**
     * Set to the file length while the body is written. parseJson sends it, as a decimal string,
     * to the success callback.
     */
    public long fileSize;

    public String groupId;

    /**
     * Static, so the latest setMediaType call applies to every instance; createCustomRequestBody
     * reads it when the body is built.
     */
    public static MediaType mediaType;

    public MultiPartType multiPartType;

    /**
     * Required to be non-null during the upload, since writeTo and cancelUpload call it without a
     * check.
     */
    public OnUploadCompleted uploadTaskCompletedListener;
    /**
     * Not used in the upload itself; parseJson passes it back unchanged in the success callback.
     */
    public String enCodedImage;

    /**
     * Assigned in doInBackground, so it is null until a task has started; the 401 branch of
     * parseJson reads it.
     */
    public OkHttpClient client;

    /**
     * Sent as the multipart filename. getFileName does not store its result here, so setFileName
     * must be called separately.
     */
    public String fileName;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToUser() {
        return toUser;
    }


    public RequestBody getMultiPartRequestBody() {
        return multiPartRequestBody;
    }

    public void setMultiPartRequestBody(RequestBody multiPartRequestBody) {
        this.multiPartRequestBody = multiPartRequestBody;
    }

    public RequestBody multiPartRequestBody;

    /**
     * Replaced on every uploadMeadia call. An AsyncTask runs only once, so each upload needs a new
     * task.
     */
    public UploadAsyncTask uploadTask;

    /**
     * Creates a temporary image file and returns its Uri.
     *
     * @return The Uri, or null if the directory could not be created
     */
    public static Uri getImageFileUri() {
        // Creates a hidden ".temp" folder under the public external storage directory.
        File dir = new File(Environment.getExternalStoragePublicDirectory(String.valueOf(StringResourceIds.title_app_name)), ".temp");
        String dirPath = dir.getAbsolutePath();
        // Returns null only when the folder is missing and cannot be created; an existing folder
        // passes.
        if ((!dir.exists() && !dir.mkdirs())) {
            return null;
        }

        // The nanosecond clock gives each call a distinct name, such as temp_123456789.jpg.
        long statTime = System.nanoTime();
        File saved_img = new File(dir, "temp" + "_" + statTime + ".jpg");
        if (!saved_img.exists()) {
            try {
                // A failure here is only logged, and the Uri of the uncreated file is still
                // returned.
                saved_img.createNewFile();
            } catch (IOException e) {
                logger.log(Level.INFO, "Memory limit reached. Couldn't complete task ", e);
            }
        }

        return Uri.fromFile(saved_img);
    }

    /**
     * Static and shared by all helpers. Each task installs its own listener and drives updates
     * through handler message 1.
     */
    @SuppressLint("HandlerLeak")
    public static TrafficMonitor mTrafficSpeedMeasurer = new TrafficMonitor(
            TrafficMonitor.NetworkScope.ALL);

    /**
     * Periodic update listener for the traffic speed.
     */
    public CoordinateListener iTrafficSpeedListener = (upStream, downStream) -> new Handler().post(() -> {
        // Formats upStream with the bits-or-bytes setting; this string is the only speed that gets
        // logged.
        String downloadSpeedString = TransferRateUtils.parseSpeed(upStream, show_speed_in_bits);
        String uploadSpeedString = TransferRateUtils.parseSpeed(downStream, show_speed_in_bits);
        // The local broadcast carries the raw upstream value, the file length and the bytes still
        // unsent, so a receiver can draw progress.
        Intent intent = new Intent("com.contus.upstream");
        intent.putExtra("upStream", upStream);
        intent.putExtra("sourceSize", getFileSize());
        intent.putExtra("remainingSize", getRemainingBytes());
        LocalBroadcastManager.getInstance(MisaRelApplication.getAppContext()).sendBroadcast(intent);
        LogMessage.e(TAG, "checkConnectivityStatus UpStreamSpeed String: " + downloadSpeedString +
                "\ncheckConnectivityStatus file size : " + getFileSize() +
                "\ncheckConnectivityStatus remaining size : " + getRemainingBytes());
    });

    /**
     * Gets the fileSize
     *
     * @return The long fileSize
     */
    public long getFileSize() {
        return fileSize;
    }

    public String getEnCodedImage() {
        return enCodedImage;
    }

    public void setEnCodedImage(String enCodedImage) {
        this.enCodedImage = enCodedImage;
    }

    /**
     * Media types for a request body.
     */
    public enum MediaFormat {
        AUDIO, VIDEO, IMAGE, TEXTFILE
    }

    /**
     * Type of multipart body for media uploading
     */
    public enum MultiPartType {
        CHAT, GROUPCHAT, BROADCAST, PROFILE, GROUPANDCHAT
    }

    /**
     * for reference for log
     */
    public static java.util.logging.Logger logger = java.util.logging.Logger.getLogger(CompressTask.class.getName());

    /**
     * parameter key for upload a message ID.
     */
    public static final String MESSAGE_ID = "messageId";

    /**
     * parameter key for upload a group ID.
     */
    public static final String GROUP_ID = "groupId";

    /**
     * parameter key for upload for user.
     */
    public static final String TO_USER = "toUser";

    /**
     * Sets the multipart should be upload.
     *
     * @param multiPartType The MultiPartType
     */
    public void setMultiPartType(MultiPartType multiPartType) {
        this.multiPartType = multiPartType;
    }

    /**
     * Sets the media type.
     *
     * @param mediaFormat The MediaFormat
     */
    public static void setMediaType(MediaFormat mediaFormat) {
        // No default case, so the media type stays as it was if no case matches.
        switch (mediaFormat) {
            case AUDIO:
                mediaType = MediaType.parse("audio/*");
                break;

            case IMAGE:
                mediaType = MediaType.parse("image/*");
                break;

            case VIDEO:
                mediaType = MediaType.parse("video/*");
                break;

            case TEXTFILE:
                mediaType = MediaType.parse("application/*");
                break;
        }
    }


    /**
     * Sets toUser
     *
     * @param toUser Sets toUser
     */
    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    /**
     * Sets File which needs to be upload.
     *
     * @param fileToBeUploaded The File
     */
    public void setFileToBeUploaded(File fileToBeUploaded) {
        this.fileToBeUploaded = fileToBeUploaded;
    }

    /**
     * Gets File which needs to be upload.
     *
     * @return The file
     */
    public File getFileToBeUploaded() {
        return fileToBeUploaded;
    }

    /**
     * Sets listener for upload of media.
     *
     * @param uploadTaskCompletedListener The listener
     */
    public void setUploadTaskCompletedListener(OnUploadCompleted uploadTaskCompletedListener) {
        this.uploadTaskCompletedListener = uploadTaskCompletedListener;
    }

    /**
     * Generates the multiPart body.
     *
     * @return The generated RequestBody
     */
    private RequestBody generateMultiPartRequestBody() {

        // The body reads the file lazily, so the file must still exist when OkHttp writes the
        // request.
        RequestBody fileBody = createCustomRequestBody(mediaType, getFileToBeUploaded());

        MultipartBody.Builder multiPartBuilder = new MultipartBody.Builder();
        multiPartBuilder.setType(MultipartBody.FORM);
        // Requires fileName to be set first; the file part is always added, whatever the upload
        // type.
        multiPartBuilder.addFormDataPart("file", fileName, fileBody);

        // toUser must be non-null for every type, PROFILE included, because it is read here before
        // the type switch.
        if (toUser.contains(",")) {
            multiPartType = MultiPartType.GROUPANDCHAT;
            String[] toUsers = toUser.split(",");
            List<String> groupList = new ArrayList<>();
            List<String> chatUserList = new ArrayList<>();
            for (String user : toUsers) {
                // Example: "a@x,mixB" sends "mixB" to groupId and Utils.getIdFromJid("a@x") to
                // toUser.
                if (user.contains("mix")) {
                    chatUserList.add(user);
                } else {
                    groupList.add(Utils.getIdFromJid(user));
                }
            }
            // The fields are rewritten in place, so a second build would start from already
            // converted values.
            toUser = TextUtils.join(",", groupList);
            groupId = TextUtils.join(",", chatUserList);
        } else {
            // A single recipient containing "mix" is sent as given; any other is converted with
            // Utils.getIdFromJid.
            if (!toUser.contains("mix")) {
                toUser = Utils.getIdFromJid(toUser);
            }
        }
        // A comma in toUser overrides whatever type the caller set and forces GROUPANDCHAT.
        switch (multiPartType) {
            case CHAT:
                multiPartBuilder.addFormDataPart("type", "chat")
                        .addFormDataPart(TO_USER, toUser)
                        .addFormDataPart(MESSAGE_ID, messageId);
                break;
            case GROUPCHAT:
                // getUserIdForGroup keeps the text before the first "@"; for example, "team@conf"
                // becomes "team".
                multiPartBuilder.addFormDataPart("type", "groupchat")
                        .addFormDataPart(TO_USER, getUserIdForGroup(toUser))
                        .addFormDataPart(MESSAGE_ID, messageId);
                break;
            case BROADCAST:
                multiPartBuilder.addFormDataPart("type", "broadcast")
                        .addFormDataPart(TO_USER, toUser)
                        .addFormDataPart(MESSAGE_ID, messageId);
                break;
            case PROFILE:
                // Profile uploads send only the file and the type, without a recipient or message
                // id.
                multiPartBuilder.addFormDataPart("type", "profile");
                break;
            case GROUPANDCHAT:
                multiPartBuilder.addFormDataPart("type", "groupandchat")
                        .addFormDataPart(TO_USER, toUser)
                        .addFormDataPart(GROUP_ID, groupId)
                        .addFormDataPart(MESSAGE_ID, messageId);
                break;
            default:
                break;
        }

        return multiPartBuilder.build();
    }

    public String getFileName(MediaFormat mediaFormat) {
        // Names are a random UUID, an underscore and Unix seconds, with an extension chosen by
        // format.
        String uuid = UUID.randomUUID().toString();
        String fileName = null;
        switch (mediaFormat) {
            case AUDIO:
                fileName = (uuid + "_" + System.currentTimeMillis() / 1000 + ".aac");
                break;
            case IMAGE:
                fileName = (uuid + "_" + System.currentTimeMillis() / 1000 + ".jpg");
                break;
            case VIDEO:
                fileName = (uuid + "_" + System.currentTimeMillis() / 1000 + ".mp4");
                break;
            case TEXTFILE:
                // Takes the text after the last dot, so "/a/report.pdf" gives "pdf"; a path
                // without a dot yields the whole path.
                String extension = fileToBeUploaded.getAbsolutePath().substring(fileToBeUploaded.getAbsolutePath().lastIndexOf('.') + 1);
                fileName = (uuid + "_" + System.currentTimeMillis() / 1000 + "." + extension);
                break;
        }
        return fileName;
    }

    private String getUserIdForGroup(String userId) {
        if (userId.contains("@")) {
            String[] id = userId.split("@");
            userId = id[0];
        }
        return userId;
    }

    /**
     * Creates the custom requestBody to monitor the data read and written.
     *
     * @param mediaType The mediaType of the file.
     * @param file      The file which needs to be uploaded.
     * @return The RequestBody
     */
    private RequestBody createCustomRequestBody(final MediaType mediaType, final File file) {

        // Reports the file length up front, so OkHttp sends a fixed Content-Length instead of
        // chunked encoding.
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                LogMessage.e(TAG, mediaType.toString());
                return mediaType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(@NonNull BufferedSink sink) throws IOException {
                // try-with-resources closes the file source and the buffer even when a write
                // fails.
                try (Source source = Okio.source(file); Buffer buffer = new Buffer()) {
                    long totalSize = contentLength();
                    long remainingSize = contentLength();
                    // Each read moves at most 2048 bytes. For a 5000-byte file that is 2048, 2048
                    // and 904, after which read returns -1.
                    for (long readCount; (readCount = source.read(buffer, 2048)) != -1; ) {
                        sink.write(buffer, readCount);
                        fileSize = contentLength();
                        // remainingSize is local, so every write of the body starts again from the
                        // full length. With the example above, remainingBytes goes 2952, 904, 0.
                        remainingBytes = remainingSize -= readCount;
                        uploadTaskCompletedListener.onUploadProgressChanged(readCount, totalSize);

                    }
                } catch (Exception ex) {
                    // a failed read or write fails the upload with its cause
                    throw ex instanceof IOException ? (IOException) ex : new IOException(ex);
                }
            }
        };
    }


    /**
     * Cancels the running task.
     */
    public void cancelUpload() {
        // Passing true interrupts doInBackground if it is running.
        uploadTask.cancel(true);
        // onPostExecute does not run for a cancelled task, so the speed updates stop here.
        mTrafficSpeedMeasurer.handler.removeMessages(1);
        mTrafficSpeedMeasurer.finishMeasuring();
        // Null arguments let the listener tell a cancel apart from the empty strings of a failed
        // response.
        uploadTaskCompletedListener.onApiResponse(null, null, null);
    }

    /**
     * Checks whether it is uploading or not.
     *
     * @return Returns whether the file is uploading or not.
     */
    public boolean isUploading() {
        // A finished or cancelled task does not count as uploading.
        boolean isUploading = false;
        // Null before the first uploadMeadia call, which counts as not uploading.
        if (uploadTask != null) {
            isUploading = uploadTask.getStatus() != AsyncTask.Status.FINISHED && !uploadTask.isCancelled();
        }

        return isUploading;
    }

    public void uploadMeadia() {
        uploadTask = new UploadAsyncTask();
        // A null multiPartType or PROFILE skips compression and uploads right away.
        if (multiPartType != null && !multiPartType.equals(MultiPartType.PROFILE)) {
            Uri imageUri = MediaUploadHelper.getImageFileUri();
            if (imageUri != null) {
                // type must be non-null here; only "image" is compressed, and every other type is
                // sent as is.
                if (type.equals("image")) {
                    String compressedImagePath = imageUri.getPath();
                    // The compressed copy is written into the temp file that getImageFileUri just
                    // created.
                    AsynTaskImageCompression.setCompressionQuality(100);
                    AsynTaskImageCompression.compress(fileToBeUploaded.getAbsolutePath(), compressedImagePath, this);
                } else {
                    // The thread pool lets this upload run alongside other AsyncTasks instead of
                    // queueing behind them.
                    uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UPLOAD_ENDPOINT);
                }
            } else {
                uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UPLOAD_ENDPOINT);
            }
        } else {
            uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UPLOAD_ENDPOINT);
        }
    }

    @Override
    public void onCompressed(int requestID, String compressedImagePath) {
        // Skips a task that has already finished, since an AsyncTask cannot be executed twice.
        if (uploadTask.getStatus() != AsyncTask.Status.FINISHED) {
            // From here on the upload sends the compressed copy, not the file the caller set.
            setFileToBeUploaded(new File(compressedImagePath));
            uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UPLOAD_ENDPOINT);
        }
    }

    @Override
    public void onCompressionFailed(int requestID) {
        // Uploads the original, uncompressed file; plain execute runs the task on the serial
        // executor.
        uploadTask.execute(UPLOAD_ENDPOINT);
    }

    /**
     * A task to upload the media to the server.
     */
    @SuppressLint("StaticFieldLeak")
    public class UploadAsyncTask extends AsyncTask<String, Void, String> {

        public Response response;
        public int code;

        /**
         * Runs off the main thread. Any exception is logged, and the method then returns an empty
         * string.
         */
        @Override
        public String doInBackground(String... params) {
            String responseString = "";
            try {

                // start the periodic speed updates
                mTrafficSpeedMeasurer.listener = iTrafficSpeedListener;
                // Message 1 starts the periodic speed updates; onPostExecute or cancelUpload
                // removes it again.
                mTrafficSpeedMeasurer.handler.sendEmptyMessage(1);
                mTrafficSpeedMeasurer.startTime = SystemClock.elapsedRealtime();

                // A new client per upload, with the token interceptor, the authenticator and
                // 60-second connect, read and write timeouts.
                OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder()
                        .addInterceptor(new RequestTokenInterceptor())
                        .authenticator(new TokenAuthenticator())
                        .addNetworkInterceptor(new StethoInterceptor())
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS);

                // Stored in the outer field so that parseJson can reach its dispatcher later.
                client = httpClient.build();
                Request request = new Request.Builder()
                        .url(params[0])
                        .post(generateMultiPartRequestBody())
                        .build();

                // Blocking call; the multipart body, including the toUser rewrite, is built on
                // this background thread.
                response = client.newCall(request).execute();
                code = response.code();

            } catch (Exception ex) {
                LogMessage.e(ex);
            }

            if (response != null) {
                try {
                    // string() reads the whole body into memory and closes it.
                    responseString = response.body().string();
                } catch (final IOException e) {
                    // an unreadable body is treated as an empty response
                }
            }

            return responseString;
        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the main thread only when the task was not cancelled.
            super.onPostExecute(result);
            LogMessage.d(TAG, "MediaUploadResponse:" + result);
            // stop the periodic speed updates
            mTrafficSpeedMeasurer.listener = iTrafficSpeedListener;
            mTrafficSpeedMeasurer.handler.removeMessages(1);
            mTrafficSpeedMeasurer.finishMeasuring();
            // Resets both byte counters to -1 before the next measurement starts.
            mTrafficSpeedMeasurer.lastRxBytes = -1L;
            mTrafficSpeedMeasurer.lastTxBytes = -1L;
            // An empty result means the request threw or the body could not be read.
            parseJson(result);
        }
    }

    /**
     * Parses the json string
     *
     * @param json The response from server
     */
    private void parseJson(String json) {
        // The method does not return here; the parse below then fails on the empty text, and the
        // catch skips a second report.
        if (json.isEmpty()) {
            uploadTaskCompletedListener.onApiResponse("", "", "");
        }

        try {
            json = Utils.returnEmptyStringIfNull(json);
            JSONObject jsonObject = new JSONObject(json);
            // getString also turns a numeric status into text, so both "200" and 200 match below.
            String status = jsonObject.getString("status");
            Utils.getGSONInstance().toJson(jsonObject);

            if ("200".equals(status)) {
                // Throws if data or fileToken is missing, which lands in the catch and reports
                // empty strings.
                String jsonData = jsonObject.getJSONObject("data").getString("fileToken");
                Uri fileUrl = Uri.parse(jsonData);
                // Only the last path segment is passed on; for example, "files/abc123" gives
                // "abc123".
                String id = fileUrl.getLastPathSegment();
                if (uploadTaskCompletedListener != null) {
                    uploadTaskCompletedListener.onApiResponse(id, Long.toString(fileSize), enCodedImage);
                }
            } else if ("401".equals(status)) {
                LogMessage.e(TAG, "Token refresh error");

                // token expired
                client.dispatcher().queuedCallsCount();
                // Neither count is used, and no callback is made for status 401.
                client.dispatcher().runningCallsCount();

            } else {
                if (uploadTaskCompletedListener != null) {
                    // Any other status reports three empty strings.
                    uploadTaskCompletedListener.onApiResponse("", "", "");
                }
            }

        } catch (Exception ignored) {
            // Malformed JSON or a missing field ends here and reports three empty strings, unless
            // the empty body already did.
            ignored.getMessage();
            if (!json.isEmpty() && uploadTaskCompletedListener != null) {
                uploadTaskCompletedListener.onApiResponse("", "", "");
            }
        }
    }
}
