package com.talvotra.models;

import app.base.PlayerHolder;
import com.google.gson.annotations.SerializedName;

/**
 *
 * Media data model
 */
public class MediaDetail {

    /** The greenDAO session this entity was loaded through (not serialized). */
    private transient PlayerHolder daoSession;

    /** Called by the DAO when it attaches this entity. */
    public void __setDaoSession(final PlayerHolder daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * The size is kept as a String. Nothing in this class parses or checks it, so numeric use must
     * parse it first.
     */
    @SerializedName("file_size")
    public String fileSize;

    @SerializedName("file_type")
    public String fileType;

    @SerializedName("thumb_image")
    public String thumbImage;

    @SerializedName("local_path")
    public String localPath;

    /**
     * duration and every field from progressStatus down have no SerializedName, so they map to
     * JSON keys spelled like the fields.
     */
    public String duration;

    @SerializedName("file_url")
    public String fileUrl;

    /**
     * Kept as an int read from "is_downloaded", not a boolean. This class puts no range on it.
     */
    @SerializedName("is_downloaded")
    public int isDownloaded;

    /**
     * Also an int, read from "is_uploading", with no range enforced here.
     */
    @SerializedName("is_uploading")
    public int isUploading;
    public String progressStatus;
    public String caption;
    public String dataTransferred;
    public boolean isMultipleShare;
    public String fileName;
    /**
     * Held as a single String. This class does no splitting or checking of it.
     */
    public String usersJIDForShare;

    /**
     * To get the File Size
     *
     * @return String File size
     */
    public String getFileSize() {
        return fileSize;
    }

    /**
     * To set the File Size
     *
     * @param fileSize the String File size value
     */
    public void setFileSize(final String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * To get the File Type.
     *
     * @return String File Type
     */
    public String getFileType() {
        return fileType;
    }

    /**
     * To set the File Type.
     *
     * @param fileType the File Type
     */
    public void setFileType(final String fileType) {
        this.fileType = fileType;
    }

    /**
     * To get the Thumb Image.
     *
     * @return String Thumb Image
     */
    public String getThumbImage() {
        return thumbImage;
    }

    /**
     * * To set the Thumb Image.
     *
     * @param thumbImage the Thumb Image
     */
    public void setThumbImage(final String thumbImage) {
        this.thumbImage = thumbImage;
    }

    /**
     * To get Local Path.
     *
     * @return local path
     */
    public String getLocalPath() {
        return localPath;
    }

    /**
     * To set Local Path.
     *
     * @param localPath the local path of the media
     */
    public void setLocalPath(final String localPath) {
        this.localPath = localPath;
    }

    /**
     * To get the duration of the media.
     *
     * @return duration
     */
    public String getDuration() {
        return duration;
    }

    /**
     * To set the duration of the media.
     *
     * @param duration the duration of media
     */
    public void setDuration(final String duration) {
        this.duration = duration;
    }

    /**
     * To get the file url.
     *
     * @return FileUrl
     */
    public String getFileUrl() {
        return fileUrl;
    }

    /**
     * To set the file url.
     *
     * @param fileUrl the file url
     */
    public void setFileUrl(final String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * To check Media file downloaded or not.
     *
     * @return isDownloaded
     */
    public int getIsDownloaded() {
        return isDownloaded;
    }

    /**
     * To set whether the Media file is downloaded.
     *
     * @param isDownloaded the downloaded state
     */
    public void setIsDownloaded(final int isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public int getIsUploading() {
        return isUploading;
    }

    public void setIsUploading(final int isUploading) {
        this.isUploading = isUploading;
    }

    public String getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(final String progressStatus) {
        this.progressStatus = progressStatus;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(final String caption) {
        this.caption = caption;
    }

    public String getDataTransferred() {
        return dataTransferred;
    }

    public void setDataTransferred(final String dataTransferred) {
        this.dataTransferred = dataTransferred;
    }

    public boolean isMultipleShare() {
        return isMultipleShare;
    }

    public void setMultipleShare(final boolean multipleShare) {
        // The setter drops the "is" prefix while the getter keeps it. Both touch the public field
        // isMultipleShare.
        isMultipleShare = multipleShare;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public String getUsersJIDForShare() {
        return usersJIDForShare;
    }

    public void setUsersJIDForShare(final String usersJIDForShare) {
        this.usersJIDForShare = usersJIDForShare;
    }

    public MediaDetail() {
    }

    public MediaDetail(final String mid) {
        this.mid = mid;
    }

    public MediaDetail(final String mid, final String duration, final String fileSize, final String fileType, final String fileUrl,
                       final int isDownloaded, final int isUploading, final String localPath, final String thumbImage,
                       final String caption, final String fileName, final String progressStatus, final String dataTransferred,
                       final boolean isMultipleShare, final String usersJIDForShare) {
        this.mid = mid;
        this.duration = duration;
        this.fileSize = fileSize;
        this.fileType = fileType;
        this.fileUrl = fileUrl;
        this.isDownloaded = isDownloaded;
        this.isUploading = isUploading;
        this.localPath = localPath;
        this.thumbImage = thumbImage;
        this.caption = caption;
        this.fileName = fileName;
        this.progressStatus = progressStatus;
        this.dataTransferred = dataTransferred;
        this.isMultipleShare = isMultipleShare;
        this.usersJIDForShare = usersJIDForShare;
    }

    /** The message id this row belongs to; the greenDAO key. */
    public String mid;

    public String getMid() {
        return mid;
    }

    public void setMid(final String mid) {
        this.mid = mid;
    }
}
