package app.constants;

/**
 * Keys, names and fixed values shared by the social and wallet screens.
 */
public class AppConstants {
    private AppConstants() {
    }

    // ---- Server -------------------------------------------------------------------------
    /** Base URL of the social/wallet REST API; the setting "wakanda.baseUrl" overrides it. */
    public static final String BASE_URL = System.getProperty("wakanda.baseUrl", "https://api.social-app.example/api/");
    /** Authorization header prefix put before the access token. */
    public static final String BEARER_PREFIX = "Bearer ";
    public static final String TOKEN_PREFIX = BEARER_PREFIX;
    /** Key of the request/response encryption (AES, so 16, 24 or 32 bytes of UTF-8). */
    public static final String HEX_TOKEN = "0123456789abcdef0123456789abcdef";
    public static final String TERMS_URL = "https://www.social-app.example/terms";
    public static final String TERMS_OF_USE_URL = TERMS_URL;
    public static final String OPERATOR_LOGO_URL_PREFIX = "https://cdn.example/operator/";
    /** Appended to a video's media id after ".../manifests/" to make its HLS URL. */
    public static final String HLS_EXTENSION = ".m3u8";
    /** Appended to a video's media id after ".../v2/media/" to make its poster URL. */
    public static final String POSTER_SUFFIX = "/poster.jpg";

    // ---- Preference files -----------------------------------------------------------------
    // The same keys are read and written under several of these names (e.g. "selected_language",
    // "only_voting", CONTRIBUTE_HELP_SHOWN, ONETOUCH_*), so the names stand for two files: the
    // app's preferences and the help/one-touch preferences.
    public static final String WAKANDA_PREFERENCE = "wakanda_preference";
    public static final String APP_PREFERENCE = WAKANDA_PREFERENCE;
    public static final String ENCRYPTED_PREFS_NAME = WAKANDA_PREFERENCE;
    public static final String PREFERENCES_NAME = WAKANDA_PREFERENCE;
    public static final String PREFERENCE_NAME = WAKANDA_PREFERENCE;
    public static final String SECURE_PREFERENCE = WAKANDA_PREFERENCE;
    public static final String SECURE_PREFERENCES_NAME = WAKANDA_PREFERENCE;
    /** The sign-in screen's one-touch check reads the help file, where one-touch set-up writes. */
    public static final String SECURITY_PREFS = "wakanda_help_preference";
    public static final String SHARED_PREFERENCES_NAME = WAKANDA_PREFERENCE;
    public static final String USER_PREFS = WAKANDA_PREFERENCE;
    public static final String WAKANDA_HELP_PREFERENCE = "wakanda_help_preference";
    public static final String HELP_PREFERENCE = WAKANDA_HELP_PREFERENCE;

    // ---- Preference keys ------------------------------------------------------------------
    public static final String CONTRIBUTE_HELP_SHOWN = "contribute_help_shown";
    public static final String WALLET_HELP_SHOWN = "wallet_help_shown";
    // The sign-in screen's names for what the security screens read: ONETOUCH_ENABLED,
    // FINGER_BUNDLE (one-touch set-up) and RESET_BUNDLE (forgot password).
    public static final String FINGERPRINT_ENABLED = "onetouch_enabled";
    public static final String FINGERPRINT_SETUP = "finger_bundle";
    public static final String FORGOT_PASSWORD = "reset_bundle";
    public static final String ONETOUCH_ENABLED = "onetouch_enabled";
    public static final String ONETOUCH_USER = "onetouch_user";
    public static final String ONETOUCH_PASS = "onetouch_pass";

    // ---- Bundle and intent keys -----------------------------------------------------------
    public static final String OTP_KEY = "otp";
    public static final String OTP_BUNDLE = "otp_bundle";
    public static final String MOBILE_KEY = "mobile";
    public static final String MOBILE_NUMBER = "mobile_number";
    public static final String RESET_BUNDLE = "reset_bundle";
    public static final String RESET_OTP_NUMBER = "reset_otp_number";
    public static final String RESET_OTP_EMAIL = "reset_otp_email";
    public static final String FINGER_BUNDLE = "finger_bundle";
    public static final String LOGIN_FINGER_BUNDLE = "login_finger_bundle";
    public static final String FROM_SIGNUP = "from_signup";
    public static final String PASSWORD_KEY = "password";
    public static final String SLUG_KEY = "slug";
    public static final String SCREENSHOT_PATH = "screenshot_path";
    public static final String VOTE_ONLY_KEY = "vote_only";
    /** Intent extra naming the screen that started the security flow (the contest brand). */
    public static final String EXTRA_SOURCE = "ralravo";
    /** Read by the security screen: the same extra as EXTRA_SOURCE. */
    public static final String BRAND_NAME = EXTRA_SOURCE;

    // ---- Request body keys ----------------------------------------------------------------
    public static final String KEY_NAME = "key";
    public static final String VALUE_NAME = "value";
    public static final String EMAIL_KEY = "email";
    public static final String TYPE_KEY = "type";
    public static final String MOBILE_NUMBER_KEY = "mobileNumber";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PASSWORD = "password";

    // ---- Numbers (statuses, types, counts) ------------------------------------------------
    public static final Integer ZERO = 0;
    public static final Integer TWO = 2;
    public static final Integer THREE = 3;
    public static final Integer FOUR = 4;
    public static final Integer FIVE = 5;
    public static final Integer SIX = 6;
    public static final Integer SEVEN = 7;
    public static final Integer EIGHT = 8;
    public static final int COUNT_TWO = 2;
    public static final int COUNT_THREE = 3;
    public static final int COUNT_FOUR = 4;

    // KYC statuses: 0 or 7 not yet approved, 3 or 8 submitted, 4 rejected, 5 or 6 approved.
    public static final Integer KYC_PENDING = ZERO;
    public static final Integer KYC_INCOMPLETE = SEVEN;
    public static final Integer KYC_IN_PROGRESS = THREE;
    public static final Integer KYC_UNDER_REVIEW = EIGHT;
    public static final Integer KYC_REJECTED = FOUR;
    public static final Integer KYC_VERIFIED = FIVE;
    public static final Integer KYC_APPROVED = SIX;
    /** KYC status stored for the user when the pay screen reloads the profile. */
    public static final Integer PROFILE_KYC_STATUS = KYC_PENDING;

    // ---- Shared state ---------------------------------------------------------------------
    /** Set once the location prompt has been answered, so it is not shown again. */
    public static boolean FLAG = false;
    /** Uri text of the last trimmed video. */
    public static String cachedText;
}
