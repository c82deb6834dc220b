package com.talvotra.utils;

/**
 * Class which holds the paths of external directory.
 */
public class MediaPaths {

    /**
     * Path where profile image is saved.
     */
    public static final String MEDIA_PATH_PROFILE_PHOTOS = "Profile Photos";
}
