/*
 * Holds profile preference keys whose values match the same-named keys in SharedPreferenceManager;
 * USER_PROFILE_NAME and PROFILE_NAME are the same key.
 */
package com.talvotra.utils;

public class UserProfileConstant {


    public static final String USER_PROFILE_NAME = "profile_name";
    public static final String FIRE_BASE_TOKEN = "firebase_token";
    public static final String USER_EMAIL = "email";
    public static final String USER_PROFILE_IMAGE = "profile_image";
    public static final String USER_MOBILE_NUMBER = "mobile_number";
    /**
     * StatusUtils also uses this value as the type of every status it saves.
     */
    public static final String USER_STATUS = "user_status";
    public static final String PROFILE_NAME = "profile_name";
}
