package com.talvotra.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.talvotra.models.MediaDetail;
import com.talvotra.model.MessageDetail;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import app.base.MisaRelApplication;
import app.base.StringResourceIds;
import app.media.callback.DownloadTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>
 * Download task to download Image, Audio,
 * Video, and Attached File.
 * </p>
 */
public class FileDownloadTask extends AsyncTask<String, Void, String> {

    /**
     * Evaluated once, when the class is first loaded, so the application context must already be
     * available by then.
     */
    public static final String DOWNLOAD_ENDPOINT = Constants.getBaseUrl(MisaRelApplication.getAppContext()) + "media/";

    public static final String TAG = FileDownloadTask.class.getSimpleName();
    public MessageDetail messageDetail;
    public MediaDetail mediaDetail;
    public DownloadTask mediaOperationsInterface;
    public SettingsUtil settingsUtil;


    /**
     * The detail must be non-null; its media is read here once and is the object that later
     * receives the local path.
     */
    public FileDownloadTask(MessageDetail detail, DownloadTask download) {
        this.messageDetail = detail;
        this.mediaDetail = detail.getMedia();
        this.mediaOperationsInterface = download;
        settingsUtil = new SettingsUtil();
    }

    /**
     * To create file while downloading.
     */

    private File createFile(final String directory, final String downloadfileName) {
        // Only the parent directories are created here; the file itself is created when
        // FileOutputStream opens it.
        File file = new File(directory, downloadfileName);
        File parentFile = file.getParentFile();

        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }

        return file;
    }

    /**
     * Download the uploaded file from server.
     *
     * @param downloadfileName file name to store the downloaded file.
     * @param inputStream      input stream of the downloaded media content.
     * @return path of the downloaded file.
     */
    private String downloadFile(final String downloadfileName, InputStream inputStream) {
        // to check the different media type.
        String type = messageDetail.getMessageType();
        // fileSize will be used to show the progress bar.
        int fileSize = (int) Float.parseFloat(messageDetail.getMedia().getFileSize());


        // root path of file storage.
        String targetPath = Environment.getExternalStorageDirectory() + File.separator
                + mediaOperationsInterface.getContext().getResources()
                .getString(StringResourceIds.title_app_name).replace(" ", "") + File.separator;
        // if image or audio or video the files directory will be manipulated in local storage based on this.
        targetPath = getFolderName(type, targetPath);
        // The path is the type folder joined with the name, e.g. "<root>/Image/.Received" and
        // "photo-1.jpg" give ".../Image/.Received/photo-1.jpg".
        File file = createFile(targetPath, downloadfileName);
        try (InputStream input = new BufferedInputStream(inputStream);
             OutputStream fos = new FileOutputStream(file)) {
            byte[] data = new byte[4096];
            int byteCount;
            while ((byteCount = input.read(data)) != -1) {
                // Cancellation is checked before each chunk is written, so a cancelled download
                // stops with the bytes written so far and returns null.
                if (mediaOperationsInterface.isTaskCancelled()) {
                    break;
                }
                fos.write(data, 0, byteCount);
                LogMessage.d("MediaDownload", "SIZE" + byteCount + "-" + fileSize);
                // Each call reports the size of this chunk (at most 4096 bytes) together with the
                // total, not a running sum; the total is parsed as a float and truncated, so
                // "2048.0" gives 2048.
                mediaOperationsInterface.getMediaCompletionListener()
                        .onMediaDownloadProgressChanged(mediaOperationsInterface.getMessage(), byteCount, fileSize);
            }
            if (!mediaOperationsInterface.isTaskCancelled()) {
                return file.getAbsolutePath();
            }
        } catch (Exception e) {
            // Status 5 is the code this class reports for every failure or cancellation; 4 is
            // reported only on success. The null returned below is reported by onPostExecute.
            LogMessage.e("Demo Messenger", e);
        }
        return null;
    }

    /**
     * Generate a unique name for file.
     *
     * @param name      Name of the file.
     * @param extension Extension of the file.
     * @return String This returns unique file name.
     */
    private String fileNameGenerator(String name, String extension, int increment) {
        // Increment 0 gives the bare name, then "name-1", "name-2" and so on until no file with
        // that name and extension exists. For example, "photo" with photo.jpg and photo-1.jpg
        // present gives "photo-2". The extension is not included in the result.
        String tempName = increment == 0 ? name : (name + "-" + increment);
        if (checkIfFileIsPresentInDir(tempName, extension)) {
            return fileNameGenerator(name, extension, ++increment);
        }
        return tempName;
    }

    /**
     * <p>
     * To get the folder corresponding to type while storing.
     * </p>
     *
     * @return String for folder path for each specified type.
     */
    private String getFolderName(String type, String targetPath) {
        // Media goes into a "Sent" or "Received" subfolder depending on whether this user sent the
        // message.
        String sendOptoin = mediaOperationsInterface.getMessage().getIsSender() ? "Sent" : "Received";
        if (type.equalsIgnoreCase("image")) {
            // When gallery saving is off, images and videos go into a dot-prefixed folder, which
            // Android treats as hidden. Audio and files always use a visible folder. The result
            // has no trailing separator.
            return settingsUtil.shouldSaveToGallery() ?
                    targetPath + "Image" + File.separator + "" + sendOptoin :
                    targetPath + "Image" + File.separator + "." + sendOptoin;
        } else if (type.equalsIgnoreCase("audio")) {
            return targetPath + "Audio" + File.separator + "" + sendOptoin;
        } else if (type.equalsIgnoreCase("video")) {
            return settingsUtil.shouldSaveToGallery()
                    ? targetPath + "Video" + File.separator + "" + sendOptoin
                    : targetPath + "Video" + File.separator + "." + sendOptoin;
        } else if (type.equalsIgnoreCase("file")) {
            return targetPath + "File" + File.separator + "" + sendOptoin;
        }
        // Any other message type gives an empty string, which drops the storage root from the
        // path.
        return "";
    }

    /**
     * <p>
     * To check the file exists with the same name and extension.
     * </p>
     *
     * @return Boolean this returns true when the file is present in folder.
     */
    public boolean checkIfFileIsPresentInDir(String filename, String filetype) {
        // This must build the same folder as downloadFile, so that the uniqueness check looks
        // where the file will actually be written.
        String type = messageDetail.getMessageType();
        String targetPath = Environment.getExternalStorageDirectory() + File.separator
                + mediaOperationsInterface.getContext().getResources()
                .getString(StringResourceIds.title_app_name).replace(" ", "") + File.separator;
        /*
        check with complete folder type
         */
        targetPath = getFolderName(type, targetPath);
        // A separator is added because getFolderName returns no trailing one. The filetype carries
        // its leading dot, e.g. "photo-1" and ".jpg".
        String newFilePath = targetPath + "/" + filename + filetype;

        /*
      Checking file present in directory
         */

        return new File(newFilePath).exists();
    }


    @Override
    public void onCancelled() {
        super.onCancelled();
        // AsyncTask calls this instead of onPostExecute after cancellation, so the listener is
        // told here, using the failure code.
        mediaOperationsInterface.getMediaCompletionListener()
                .onMediaOperationCompleted(mediaOperationsInterface.getMessage(), messageDetail,
                        5);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String doInBackground(final String... params) {
        final String downloadUrl = params[0];
        String downloadfileName = messageDetail.getMedia().getFileName();
        if (downloadfileName != null) {
            // Only the last path segment of the stored name is kept, so the file is placed in the
            // chosen folder.
            downloadfileName = new File(downloadfileName).getName();
        }
        if (downloadfileName == null || downloadfileName.isEmpty()) {
            // With no stored name, the last URL segment is used as is, without the uniqueness
            // check. When gallery saving is off, it gets a dot prefix so the file is hidden.
            downloadfileName = (settingsUtil.shouldSaveToGallery() ? "" : ".") + downloadUrl
                    .substring(downloadUrl.lastIndexOf('/') + 1);
        } else {
            // The extension keeps its leading dot, and the split is at the last dot, e.g.
            // "report.final.pdf" gives "report.final" and ".pdf".
            final int dotIndex = downloadfileName.lastIndexOf('.');
            final String fileName = dotIndex < 0 ? downloadfileName : downloadfileName.substring(0, dotIndex);
            final String extension = dotIndex < 0 ? "" : downloadfileName.substring(dotIndex);
            // The base name is cut to 50 characters before de-duplication, so the numeric suffix
            // is added to the shortened name.
            String tempfileName = fileName.length() >= 50 ? fileName.substring(0, 50) : fileName;
            downloadfileName = fileNameGenerator(tempfileName, extension, 0) + extension;
        }

        OkHttpClient client = new OkHttpClient();
        // newBuilder starts from the plain client's settings, and the interceptors and
        // authenticator below are added to that copy.
        OkHttpClient.Builder builder = client.newBuilder();


        try {
            OkHttpClient okHttpClient = builder
                    .addInterceptor(new RequestTokenInterceptor())
                    .addNetworkInterceptor(new StethoInterceptor())
                    .authenticator(new TokenAuthenticator())
                    .build();

            Request request = new Request.Builder().url(downloadUrl).get().build();
            Call call = okHttpClient.newCall(request);

            // This is a blocking call, which is acceptable here only because doInBackground runs
            // off the main thread.
            Response execute = call.execute();

            // Only a 200 response writes a file. Any other code returns null, which onPostExecute
            // reports as a failure. OkHttp gives a 401 to the authenticator first, so a 401 seen
            // here means it did not retry.
            if (execute.code() == Integer.parseInt("200")) {

                // The body stream is closed by downloadFile's try-with-resources, since closing
                // the BufferedInputStream also closes the stream it wraps.
                return downloadFile(downloadfileName, execute.body().byteStream());

            } else if (execute.code() == Integer.parseInt("401")) {
                LogMessage.e(TAG, "Token refresh error");
            }
            execute.close();

            return null;
        } catch (Exception e) {
            // The null returned here is reported by onPostExecute.
            LogMessage.e("Demo Messenger", e);
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPostExecute(final String uploadFileResponse) {
        super.onPostExecute(uploadFileResponse);
        // check if there is no response for downloading the file.
        if (TextUtils.isEmpty(uploadFileResponse)) {
            mediaOperationsInterface.getMediaCompletionListener()
                    .onMediaOperationCompleted(mediaOperationsInterface.getMessage(), messageDetail,
                            5);
        } else {
            // The local path is set before success is reported, so the listener already sees it on
            // the media detail.
            mediaDetail.setLocalPath(uploadFileResponse);
            mediaOperationsInterface.getMediaCompletionListener()
                    .onMediaOperationCompleted(mediaOperationsInterface.getMessage(), messageDetail,
                            4);
            // The broadcast asks the media scanner to index the new file.
            Intent mediaScanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(uploadFileResponse);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            mediaOperationsInterface.getContext().sendBroadcast(mediaScanIntent);
            // This is reached only after a successful download.
            mediaOperationsInterface.setDownloadTask();
        }
    }
}
