/*
 * Looks up web login records by QR token, browser name and OS version, or deletes all of them at
 * once.
 */
package app.chat.store;

import com.talvotra.dao.WebLoginDao;
import com.talvotra.model.WebLogin;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.base.MisaRelApplication;

import java.util.List;

public class WebLoginRepository {
    /**
     * Returns true when at least one row matches all three values; a row that differs in any one
     * of them does not count.
     */
    public boolean hasWebLogin(String qrUniqueToken, String browserName, String osVersion) {
        QueryBuilder qb = MisaRelApplication.getDaoSession().webLoginDao.queryBuilder();
        qb.where(WebLoginDao.Properties.QrUniqueToken.eq(qrUniqueToken), new WhereCondition[0]);
        qb.where(WebLoginDao.Properties.BrowserName.eq(browserName), new WhereCondition[0]);
        qb.where(WebLoginDao.Properties.OsVersion.eq(osVersion), new WhereCondition[0]);

        List<WebLogin> results = qb.list();
        WebLogin webLogin = null;

        if (!results.isEmpty()) {
            webLogin = results.get(0);
        }
        return webLogin != null;
    }

    public void clearWebLogins() {
        // Deletes every web login row, with no filter.
        MisaRelApplication.getDaoSession().webLoginDao.deleteAll();
    }
}
