package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dralelix.wakanda.testing.AppTestRunner;
import com.talvotra.utils.ConfigurationUtils;
import com.talvotra.utils.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Application base that MyApplication stands on: it opens the chat database and the
 * encrypted preferences, and the start-up seeding runs through them.
 */
@RunWith(AppTestRunner.class)
@Config(application = MisaRelApplication.class)
public class MisaRelApplicationTest {

    @Test
    public void startOpensTheChatDatabaseAndSeedsIt() {
        MisaRelApplication app = (MisaRelApplication) RuntimeEnvironment.getApplication();
        assertTrue(MisaRelApplication.getInstance() == app);

        ConfigurationUtils.insertCountries(app);
        long countries = app.countryDao.queryBuilder().count();
        assertTrue(countries > 200);
        // Seeding again adds nothing.
        ConfigurationUtils.insertCountries(app);
        assertEquals(countries, app.countryDao.queryBuilder().count());

        ConfigurationUtils.insertDefaultBusyStatus(app);
        long busy = MisaRelApplication.getDaoSession().statusDao.queryBuilder().count();
        assertTrue(busy > 0);
        assertTrue(SharedPreferenceManager.instance.getStringFromPreference("user_busy_status").length() > 0);
        ConfigurationUtils.insertDefaultBusyStatus(app);
        assertEquals(busy, MisaRelApplication.getDaoSession().statusDao.queryBuilder().count());
    }
}
