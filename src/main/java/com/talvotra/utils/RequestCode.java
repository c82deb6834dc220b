package com.talvotra.utils;

/**
 * Used to define request code for camera,gallery and update calls.
 */
public class RequestCode {

    /**
     * Request code of starting camera to capture profile image.
     */
    public static final int TAKE_PHOTO = 1;

    /**
     * Request code of opening gallery to select profile image.
     */
    public static final int FROM_GALLERY = 2;

    /**
     * Request code of starting activity while updating profile name.
     */
    public static final int NAME_UPDATE = 3;

    /**
     * Request code of starting activity while changing status.
     */
    public static final int STATUS_UPDATE = 134;

    /**
     * Request code of starting activity while updating otp.
     */
    public static final int OTP_UPDATE = 4;

    /**
     * Request code of starting activity while updating mail id.
     */
    public static final int MAIL_UPDATE = 5;

    /**
     * Request code for the payment screen. Values must stay distinct where they return to the same
     * onActivityResult, since the code is how results are told apart.
     */
    public static final int PAYMENT = 10;

    /**
     * Request code of starting camera to crop the captured or gallery profile image.
     */
    public static final int CROP_IMAGE = 100;

    /**
     * Request code of starting activity while displaying wallpaper preview image.
     */
    public static final int WALLPAPER_PREVIEW_IMAGE = 101;

    /**
     * Request code of starting gallery activity for image picking.
     */
    public static final int SELECT_IMAGES = 55;
}
