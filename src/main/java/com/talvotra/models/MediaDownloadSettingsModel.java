package com.talvotra.models;

import java.io.Serializable;

/**
 * Settings for automatic download of media by type and network type.
 */

public class MediaDownloadSettingsModel implements Serializable {

    /**
     * To select auto download photos or not
     */
    public boolean shouldAutoDownloadPhotos;

    /**
     * To select auto download videos or not
     */
    public boolean shouldAutoDownloadVideos;

    /**
     * To select auto download audios or not
     */
    public boolean shouldAutoDownloadAudios;

    /**
     * To select auto download documents or not
     */
    public boolean shouldAutoDownloadDocuments;
    /**
     * should select auto download method
     */
    public int dataConnectionNetworkType;

    /**
     * @return Auto download photos
     */
    public boolean isShouldAutoDownloadPhotos() {
        // A new instance has all four media flags false and dataConnectionNetworkType 0 until the
        // setters run.
        return shouldAutoDownloadPhotos;
    }

    /**
     * To set the auto download photos
     *
     * @param shouldAutoDownloadPhotos where media is download automatically or not
     */
    public void setShouldAutoDownloadPhotos(boolean shouldAutoDownloadPhotos) {
        this.shouldAutoDownloadPhotos = shouldAutoDownloadPhotos;
    }

    /**
     * @return Auto download videos
     */
    public boolean isShouldAutoDownloadVideos() {
        return shouldAutoDownloadVideos;
    }

    /**
     * To set the auto download videos
     *
     * @param shouldAutoDownloadVideos where media is download automatically or not
     */
    public void setShouldAutoDownloadVideos(boolean shouldAutoDownloadVideos) {
        this.shouldAutoDownloadVideos = shouldAutoDownloadVideos;
    }

    /**
     * @return Auto download audios
     */
    public boolean isShouldAutoDownloadAudios() {
        return shouldAutoDownloadAudios;
    }

    /**
     * To set the auto download audios
     *
     * @param shouldAutoDownloadAudios where media is download automatically or not
     */
    public void setShouldAutoDownloadAudios(boolean shouldAutoDownloadAudios) {
        this.shouldAutoDownloadAudios = shouldAutoDownloadAudios;
    }

    /**
     * @return Auto download documents
     */
    public boolean isShouldAutoDownloadDocuments() {
        return shouldAutoDownloadDocuments;
    }

    /**
     * To set the auto download documents
     *
     * @param shouldAutoDownloadDocuments where media is download automatically or not
     */
    public void setShouldAutoDownloadDocuments(boolean shouldAutoDownloadDocuments) {
        this.shouldAutoDownloadDocuments = shouldAutoDownloadDocuments;
    }

    /**
     * get the auto download method
     *
     * @return dataConnectionNetworkType
     */
    public int getDataConnectionNetworkType() {
        // A plain int with no range check. This class neither names nor validates its allowed
        // values.
        return dataConnectionNetworkType;
    }

    /**
     * set the auto download method
     */
    public void setDataConnectionNetworkType(int dataConnectionNetworkType) {
        // The class is Serializable with no declared serialVersionUID, so the runtime derives one
        // from the class shape. Adding, removing or renaming members makes older serialized copies
        // unreadable.
        this.dataConnectionNetworkType = dataConnectionNetworkType;
    }
}
