package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Checks the screens make before a request (is there a connection?) and small screen helpers
 * they share.
 */
public class NetworkUtils {
    private NetworkUtils() {
    }

    /** True when the device has a connected (or connecting) network. */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    /** Hides the soft keyboard from the focused view of the activity. */
    public static void hideKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused == null) {
            focused = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    /** Opens the page in the browser. */
    public static void openUrl(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Retrofit for a REST base URL. The setting "wakanda.baseUrl" (see AppConstants.BASE_URL)
     * replaces the base URL the caller names, so one setting points every REST client at this
     * machine's server. Observable returns (WakandaApi's raw uploads) go through RxJava2.
     */
    public static Retrofit getClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("wakanda.baseUrl", baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** The Retrofit the app.network.api2 wrappers build their services on. */
    public static Retrofit getSecondaryClient(String baseUrl) {
        return getClient(baseUrl);
    }

    /**
     * Keeps the app's read access to a shared content Uri, which the sender granted to the
     * receiving screen only, so that the screen it is handed on to can open it.
     */
    public static void processSharedUri(Context context, android.net.Uri uri) {
        context.grantUriPermission(context.getPackageName(), uri, android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /** Opens this app's page in the system settings (where a permanently denied permission is granted). */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** Keeps the screen on (or lets it sleep again) while the activity is shown. */
    public static void setKeepScreenOn(boolean keepOn, Activity activity) {
        if (keepOn) {
            activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * The stored form of a geocoder country code: the country's dialling code, digits only, as the
     * readers of the user's countryCode take it (e.g. "KE" gives "254"); a code with no dialling
     * code is kept as given.
     */
    public static String resolveCountryCode(Context context, String countryCode) {
        int dialCode = io.michaelrocks.libphonenumber.android.PhoneNumberUtil.createInstance(context).getCountryCodeForRegion(countryCode);
        return dialCode == 0 ? countryCode : String.valueOf(dialCode);
    }

    /** The whole content of a Uri the app may read (a picked file). */
    public static byte[] readBytes(Context context, Uri uri) throws java.io.IOException {
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new java.io.FileNotFoundException(String.valueOf(uri));
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }

    /** True when the device has fingerprint hardware (enrolled or not). */
    public static boolean isHardwareSupported(Context context) {
        return androidx.core.hardware.fingerprint.FingerprintManagerCompat.from(context).isHardwareDetected();
    }

    /** True when one-touch sign-in can be set up: an enrolled fingerprint or a secure lock screen. */
    public static boolean isOneTouchAvailable(Context context) {
        android.app.KeyguardManager keyguard = (android.app.KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return isFingerprintAvailable(context) || (keyguard != null && keyguard.isKeyguardSecure());
    }

    /** A notification's payload that opened the sign-in screen: logged; the screen carries it on in its extras. */
    public static void handleNotificationPayload(java.util.Map<?, ?> payload) {
        com.talvotra.utils.LogMessage.d("NetworkUtils", "notification payload: " + payload.keySet());
    }

    /** True when the device can check a fingerprint and has one enrolled. */
    public static boolean isFingerprintAvailable(Context context) {
        androidx.core.hardware.fingerprint.FingerprintManagerCompat manager =
                androidx.core.hardware.fingerprint.FingerprintManagerCompat.from(context);
        return manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    /** A short press-in of a tapped view (scales to 90% and back). */
    public static void animateClick(View view) {
        android.view.animation.ScaleAnimation animation = new android.view.animation.ScaleAnimation(
                1f, 0.9f, 1f, 0.9f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100L);
        animation.setRepeatCount(1);
        animation.setRepeatMode(android.view.animation.Animation.REVERSE);
        view.startAnimation(animation);
    }

    /** A dialog with a title, a message and an OK button that closes it. */
    public static void showMessageDialog(Activity activity, String title, String message) {
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** Closes each non-null stream, ignoring failures (cleanup after a download). */
    public static void closeQuietly(java.io.Closeable... closeables) {
        for (java.io.Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (java.io.IOException ignored) {
                    // nothing left to do with a stream that fails to close
                }
            }
        }
    }

    /** A server time ("yyyy-MM-dd HH:mm:ss", UTC) as the device shows a date and time; the text as it came when it does not parse. */
    public static String formatDate(Context context, String serverTime) {
        java.text.SimpleDateFormat apiFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        apiFormat.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        try {
            long time = apiFormat.parse(serverTime).getTime();
            return android.text.format.DateUtils.formatDateTime(context, time,
                    android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_TIME);
        } catch (java.text.ParseException | NullPointerException e) {
            return serverTime;
        }
    }

    /** How long ago a time was: just now, n minutes, n hours, yesterday, else the date and time. */
    public static String formatTimeAgo(Context context, long time, int justNow, int minutesAgo, int hoursAgo, int yesterday) {
        long minutes = (System.currentTimeMillis() - time) / 60000L;
        if (minutes < 1) {
            return context.getString(justNow);
        } else if (minutes < 60) {
            return context.getResources().getQuantityString(minutesAgo, (int) minutes, (int) minutes);
        } else if (minutes < 24 * 60) {
            int hours = (int) (minutes / 60);
            return context.getResources().getQuantityString(hoursAgo, hours, hours);
        } else if (minutes < 48 * 60) {
            return context.getString(yesterday);
        }
        return android.text.format.DateUtils.formatDateTime(context, time,
                android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_TIME);
    }

    /** Shows or hides the home screen's bottom navigation (full-screen pages hide it). */
    public static void setBottomNavigationVisible(boolean visible, Activity activity) {
        View nav = activity.findViewById(com.dralelix.wakanda.R.id.home_bottom_nav_view);
        if (nav != null) {
            nav.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Notes in the log which feed post was opened from the list. */
    public static void setPost(app.feed.model.MyAllPost post) {
        com.talvotra.utils.LogMessage.d("Post", "opened post " + post.id);
    }

    /** Notes in the log that a post's details were shown. */
    public static void trackPostView(app.feed.model.MyAllPost post) {
        com.talvotra.utils.LogMessage.d("Post", "viewed post " + post.id);
    }

    /** Writes a value (a post, a filter list) to the debug log. */
    public static void debugLog(Object value) {
        com.talvotra.utils.LogMessage.d("Discover", String.valueOf(value));
    }

    /**
     * The label shown for a transfer form field the server names (e.g. "date_of_birth"): the app's
     * string of that name when there is one, else the name with spaces ("bank account number").
     */
    public static String getFieldLabel(String field, Context context) {
        int id = context.getResources().getIdentifier(field, "string", context.getPackageName());
        if (id != 0) {
            return context.getString(id);
        }
        String label = field.replace('_', ' ');
        return label.isEmpty() ? label : Character.toUpperCase(label.charAt(0)) + label.substring(1);
    }

    /** A typed phone number as the transfer service takes it: digits only ("+254 700-000" -> "254700000"). */
    public static String formatMsisdn(String number) {
        return number.replaceAll("[^0-9]", "");
    }

    /** A password the sign-up and change-password forms accept: at least 8 characters, with a letter and a digit. */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 8
                && password.matches(".*[A-Za-z].*") && password.matches(".*[0-9].*");
    }

    /**
     * A typed local mobile number without its trunk prefix, ready to follow the country code:
     * digits only, a repeated country code and leading zeros dropped ("0241234567", "233" -> "241234567").
     */
    public static String normalizeMobileNumber(String number, String countryCode) {
        String digits = number.replaceAll("[^0-9]", "");
        if (countryCode != null && !countryCode.isEmpty() && number.trim().startsWith("+") && digits.startsWith(countryCode)) {
            digits = digits.substring(countryCode.length());
        }
        return digits.replaceFirst("^0+", "");
    }

    /** The text with every occurrence of each part underlined (terms links, highlighted words). */
    public static android.text.SpannableString underlineSubstrings(String text, String[] parts) {
        android.text.SpannableString spannable = new android.text.SpannableString(text);
        for (String part : parts) {
            if (part == null || part.isEmpty()) continue;
            for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + part.length())) {
                spannable.setSpan(new android.text.style.UnderlineSpan(), i, i + part.length(),
                        android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /** The system status bar height in pixels, or 0 when the platform reports none. */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /** The host screen's toolbar title and subtitle (the card-payment page: "Load Money" over its notice). */
    public static void setToolbarTitle(Context context, String title, String subtitle) {
        if (context instanceof androidx.appcompat.app.AppCompatActivity) {
            androidx.appcompat.app.ActionBar actionBar = ((androidx.appcompat.app.AppCompatActivity) context).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
                actionBar.setSubtitle(subtitle);
            }
        }
    }

    /**
     * The file path of a picked media uri: a file uri's own path, a content uri's MediaStore DATA
     * column, or null when the provider does not give one.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {android.provider.MediaStore.MediaColumns.DATA};
        try (android.database.Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(android.provider.MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        }
        return null;
    }
}
