/*
 * Presenter behind the sign-in screen. It holds the view weakly through WeakViewPresenter and
 * sends requests through an ApiClient built with this presenter. login builds a JSON body from the
 * credentials, device details, a fresh random fingerprint and the language stored in encrypted
 * preferences, then queues it with a SigninCallback. getAllProfileAPI queues the profile request
 * with a LanguageCallback, and both callbacks report back through the presenter the ApiClient
 * exposes as resolver. saveLoginDetails writes the sign-in result into the single stored user row.
 */
package app.login.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.talvotra.utils.LogMessage;
import com.google.gson.JsonObject;

import app.base.ui.WeakViewPresenter;
import app.constants.AppConstants;
import app.login.data.LoginResponse;
import app.login.data.LoginResponseBody;
import app.ui.chart.UserRepository;
import app.ui.chart.model.LocationInfo;
import app.network.api3.ApiClient;

import retrofit2.Call;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.util.Objects;
import java.util.UUID;

/**
 * Handles the interaction between view and model layer.
 */
public class SigninPresenterImpl extends WeakViewPresenter<SigninView> implements SigninPresenter {

    /**
     * Built once in the constructor; it supplies the context, the auth API, and the cookieJar and
     * resolver handed to every callback.
     */
    public final ApiClient dataManager;

    public SigninPresenterImpl(Context context) {
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        // The ApiClient is given this presenter at construction.
        dataManager = new ApiClient(context, this);
    }

    /**
     * Builds the login request and sends it through {@link ApiClient}
     */
    public void login(String emailAddress, String password, String deviceToken) {
        // Nothing is sent while no view is attached, so a login attempt after the screen is gone
        // does nothing.
        if (isViewAttached()) {
            Objects.requireNonNull(getView()).hideLoading();
            Context context = dataManager.context;
            SharedPreferences preferences = null;
            try {
                // The master key uses AES256_GCM, and the file encrypts names with AES256_SIV and
                // values with AES256_GCM; reading an existing file needs the same schemes it was
                // written with.
                MasterKey.Builder builder = new MasterKey.Builder(context);
                builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                MasterKey masterKey = builder.build();
                preferences = EncryptedSharedPreferences.create(context, AppConstants.ENCRYPTED_PREFS_NAME, masterKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                preferences.edit().apply();
            } catch (GeneralSecurityException | IOException e) {
                // A key or IO failure is only logged and leaves preferences null, which makes the
                // language below fall back to "en".
                LogMessage.e(e);
            }
            // Example: a stored "fr" is sent as the language, while a missing or empty value sends
            // "en".
            String language = preferences != null
                    && preferences.getString("selected_language", "").length() != 0
                    && preferences.getString("selected_language", "") != null
                    ? preferences.getString("selected_language", "") : "en";
            // A new random UUID is made on each call, so two logins from the same device send
            // different finger_print values.
            String fingerPrint = UUID.randomUUID().toString();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty(AppConstants.KEY_EMAIL, emailAddress);
            jsonObject.addProperty(AppConstants.KEY_PASSWORD, password);
            jsonObject.addProperty("device_token", deviceToken);
            // app_version is a fixed string in the body, not read from the installed package.
            jsonObject.addProperty("app_version", "1052");
            // Example: manufacturer "M" and model "N" are sent as "M N".
            jsonObject.addProperty("device_model", Build.MANUFACTURER + " " + Build.MODEL);
            jsonObject.addProperty("os_version", Build.VERSION.RELEASE);
            jsonObject.addProperty("finger_print", fingerPrint);
            jsonObject.addProperty("device_type", "android");
            jsonObject.addProperty("language", language);
            Call<LoginResponse> call = dataManager.authApi.login(jsonObject);
            SigninDependencies dependencies = dataManager.cookieJar;
            SigninPresenterImpl presenter = dataManager.resolver;
            // enqueue returns at once; Retrofit later delivers the result on the main thread to
            // SigninCallback, which reports to the ApiClient's resolver.
            call.enqueue(new SigninCallback(dependencies, presenter));
        }
    }

    /**
     * Keeps the signed-in user's tokens and profile fields in the user table (one row), so the
     * screens that follow read the access token from UserRepository.
     */
    public void saveLoginDetails(Context context, LoginResponseBody body, String password) {
        UserRepository repository = new UserRepository(context);
        LocationInfo user = repository.getUser();
        // A missing row means a first sign-in, so a new user is created and inserted; otherwise
        // the existing row is updated, and fields not set here keep their stored values.
        boolean isNew = user == null;
        if (isNew) {
            // The stored user always has uid 1 (UserRepository reads that row).
            user = new LocationInfo();
            user.uid = 1;
        }
        user.accessToken = body.token;
        user.refreshToken = body.refreshToken;
        user.slug = body.slug;
        user.password = password;
        user.profileImage = body.profileImage;
        user.defaultCountryCode = body.defaultCountryCode;
        user.partnerMember = body.ralraVoEnabled;
        user.accountType = body.accountType;
        user.kycStatus = body.kycStatus;
        user.profileVerificationStatus = body.profileVerifyStatus;
        // A null unreadNotification from the server is stored as false.
        user.unreadNotifications = Boolean.TRUE.equals(body.unreadNotification);
        user.primaryCurrencySymbol = body.currencySymbol;
        user.primaryCurrency = body.currencyAbbreviation;
        user.currencies = body.currencyList;
        if (isNew) repository.insertUser(user);
        else repository.updateUser(user);
    }

    /**
     * Fetches the profile (with its language) for the given "Bearer ..." token; LanguageCallback
     * hands it to the view.
     */
    public void getAllProfileAPI(String authToken) {
        // The LanguageCallback gets the same cookieJar and resolver pair that login passes to
        // SigninCallback.
        dataManager.authApi.profile(authToken).enqueue(new LanguageCallback(dataManager.cookieJar, dataManager.resolver));
    }

    /**
     * Error path that SigninCallback uses for transport failures and unreadable error bodies; it
     * calls showLoading and then showError, but only while a view is attached.
     */
    public void onNetworkError() {
        if (isViewAttached()) {
            Objects.requireNonNull(getView()).showLoading();
            getView().showError();
        }
    }


}
