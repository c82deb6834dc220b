package app.base

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Base64
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.di.module.AppModule
import app.di.module.AppProvider
import app.di.param.ContextHolder
import app.di.param.ModuleHolder
import com.talvotra.AppLifecycleListener
import com.talvotra.dao.CountryDao
import com.talvotra.service.ChatService
import com.talvotra.utils.LogMessage
import com.talvotra.utils.SharedPreferenceManager
import dagger.internal.Preconditions
import java.security.SecureRandom

/**
 * The main entry point of the application.
 * <p>
 * This class extends from {@link Application} , the Android base class which contains all other Android components. This can be used to track all the application instances.
 * </p>
 */
open class MisaRelApplication : Application() {
    /**
     * The country table of the chat database, seeded at start by ConfigurationUtils.
     */
    lateinit var countryDao: CountryDao

    /**
     * on create function
     */
    override fun onCreate() {
        super.onCreate()
        // Assigned first, because getAppContext below reads this lateinit field and would
        // otherwise throw UninitializedPropertyAccessException.
        misaRelApplication = this
        val module = AppModule(ModuleHolder(), ContextHolder(), this)
        Preconditions.checkBuilderRequirement(this, Application::class.java)
        sdkComponent = module
        // The database name comes from R.string.title_app_name, so changing that string opens a
        // different database.
        val databaseName = getAppContext().getString(R.string.title_app_name)
        daoSession = DaoMaster(
            DaoMaster.DevOpenHelper(getAppContext(), databaseName, null)
                .getEncryptedReadableDb(getDatabaseKey(getAppContext(), databaseName, "secret_key"))
        ).newSession()
        countryDao = daoSession.countryDao
        // Reset on every process start.
        SharedPreferenceManager.instance.storeBooleanInPreference("start_activity_for_result", false);
        // Observes foreground and background changes for the whole process, not one activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleListener());
    }

    /**
     * instance for application
     */
    companion object {
        /**
         * Reading this before onCreate throws UninitializedPropertyAccessException.
         */
        private lateinit var misaRelApplication: MisaRelApplication
        val TAG: String = MisaRelApplication::class.java.simpleName

        private lateinit var sdkComponent: AppProvider

        /**
         * Class slots that the app fills in at start, so the chat code can open the app's screens.
         */
        @JvmField var chatMainActivity: Class<*>? = null
        @JvmField var dashboardActivity: Class<*>? = null
        @JvmField var pinActivity: Class<*>? = null
        @JvmField var biometricActivity: Class<*>? = null
        @JvmField var manageStorageActivity: Class<*>? = null
        @JvmField var targetActivity: Class<*>? = null

        /**
         * Told when the whole app goes to the background.
         */
        interface AppStateListener {
            fun onBackground()
        }

        @JvmField var appStateListener: AppStateListener = object : AppStateListener {
            override fun onBackground() {}
        }

        @JvmStatic
        /**
         * Gets application instance.
         */
        fun getInstance(): MisaRelApplication {
            return misaRelApplication
        }

        @JvmStatic
        /**
         * Gets context.
         */
        fun getAppContext(): Context = getInstance().applicationContext


        private lateinit var daoSession: PlayerHolder

        /**
         * Get dao session of chat database.
         */
        @JvmStatic
        fun getDaoSession(): PlayerHolder = daoSession

        /**
         * Gets the key of the named database: made at random once and kept in encrypted
         * preferences. A database that an earlier install made before any key was kept keeps
         * oldKey.
         */
        @JvmStatic
        @Synchronized
        fun getDatabaseKey(context: Context, name: String, oldKey: String): String {
            val keys = EncryptedSharedPreferences.create(context, "database_keys",
                MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
            keys.getString(name, null)?.let { return it }
            val key = if (context.getDatabasePath(name).exists()) oldKey
                else Base64.encodeToString(ByteArray(32).also { SecureRandom().nextBytes(it) }, Base64.NO_WRAP)
            keys.edit().putString(name, key).commit()
            return key
        }

        /**
         * Gets SdkComponent
         */
        fun getSdkComponent() = sdkComponent

        /**
         * Marks the user as logged out and asks the chat service to log out.
         */
        fun disconnectUserSession() {
            LogMessage.v(TAG, "disconnectUserSession()isUserLoggedOut = ")
            // The flag is stored even when the service is not started below.
            SharedPreferenceManager.instance.storeBooleanInPreference("is_logout", true)
            val intent = Intent(getInstance(), ChatService::class.java)
            intent.action = "com.contus.logout"
            // From O onward, startService from the background throws IllegalStateException. So the
            // service is only started while the app is foreground.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                getInstance().startService(intent)
            } else {
                val manager = getInstance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val runningAppProcessInfo = manager.runningAppProcesses

                // Only the first listed process is checked. Lower importance values mean more
                // important, so foreground and above pass.
                if (runningAppProcessInfo != null && runningAppProcessInfo[0].importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    getInstance().startService(intent)
                }
            }
        }

    }
}
