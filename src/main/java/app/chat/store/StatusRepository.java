/*
 * Stores text statuses in the Status table, keyed by the jid of their owner: the signed-in user,
 * or the jid that the caller passes. saveStatus first clears the selected flag on all of the
 * current user's statuses through raw SQL, then inserts the new status and fills in its time and
 * owner when they are missing. addStatus keeps a short rolling history for each jid by dropping
 * the oldest row before it inserts. Times are milliseconds multiplied by 1000, written as strings.
 */
package app.chat.store;

import com.talvotra.dao.StatusDao;
import com.talvotra.model.Status;
import com.talvotra.utils.SharedPreferenceManager;

import app.base.MisaRelApplication;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

public class StatusRepository {

    public void saveStatus(Status status) {
        clearSelectedStatus();

        if (status.getStatusTime() == null) {
            // For example, 1234 ms is stored as "1234000".
            status.setStatusTime(String.valueOf(System.currentTimeMillis() * 1000));
        }

        if (status.getUserGroupJid() == null) {
            status.setUserGroupJid(SharedPreferenceManager.instance.getUserJidFromPreference());
        }

        MisaRelApplication.getDaoSession().statusDao.insert(status);
    }

    public List<Status> getStatusesByType(String type) {
        QueryBuilder<Status> queryBuilder = MisaRelApplication.getDaoSession().statusDao.queryBuilder();
        queryBuilder.where(StatusDao.Properties.Type.eq(type), new WhereCondition[0]);
        // The newest insert comes first, ordered by descending id.
        queryBuilder.orderDesc(StatusDao.Properties.Id);
        List<Status> statusList = queryBuilder.list();
        return statusList;
    }

    public boolean hasStatusText(String statusText) {
        QueryBuilder qb = MisaRelApplication.getDaoSession().statusDao.queryBuilder();
        qb.where(StatusDao.Properties.Status.eq(statusText), new WhereCondition[0]);
        return qb.count() > 0;
    }

    public void addStatus(String statusText, String userJid) {
        QueryBuilder queryBuilder = MisaRelApplication.getDaoSession().statusDao.queryBuilder();
        queryBuilder.where(StatusDao.Properties.UserGroupJid.eq(userJid), new WhereCondition[0]);
        queryBuilder.orderAsc(StatusDao.Properties.StatusTime);
        List<Status> statusList = queryBuilder.list();


        // At most one row is deleted per call, and only when more than five exist. With six rows,
        // the oldest is deleted and the insert brings the count back to six. With five rows, none
        // is deleted and the insert makes six.
        if (statusList.size() > 5) {
            MisaRelApplication.getDaoSession().statusDao.delete(statusList.get(0));
        }

        Status status = new Status();
        status.setStatusTime(String.valueOf(System.currentTimeMillis() * 1000));
        status.setUserGroupJid(userJid);
        status.setStatus(statusText);
        status.setIsSelected(false);
        MisaRelApplication.getDaoSession().statusDao.insert(status);
    }

    public final void clearSelectedStatus() {
        String userJid = SharedPreferenceManager.instance.getUserJidFromPreference();
        StringBuilder stringBuilder = new StringBuilder();
        // Builds "update STATUS set <isSelected>=? where <userGroupJid>==?" from greenDAO's column
        // names. False and the current user's jid are bound as the arguments.
        String sql = stringBuilder.append("update STATUS set ")
                .append(StatusDao.Properties.IsSelected.columnName).append("=? where ").append(StatusDao.Properties.UserGroupJid.columnName)
                .append("==?").toString();
        MisaRelApplication.getDaoSession().getDatabase().
                execSQL(sql, new Object[]{false,userJid});
    }

    public long countStatusesByType(String type) {
        QueryBuilder queryBuilder = MisaRelApplication.getDaoSession().statusDao.queryBuilder();
        queryBuilder.where(StatusDao.Properties.Type.eq(type), new WhereCondition[0]);
        return queryBuilder.count();
    }

    /**
     * Expects a row with this id to exist. With no match, get(0) on the empty list throws
     * IndexOutOfBoundsException.
     */
    public void deleteStatus(Long enteredId) {
        QueryBuilder queryBuilder = MisaRelApplication.getDaoSession().statusDao.queryBuilder();
        queryBuilder.where(StatusDao.Properties.Id.eq(enteredId), new WhereCondition[0]);
        List<Status> statusList = queryBuilder.list();
        Status status = statusList.get(0);
        MisaRelApplication.getDaoSession().statusDao.delete(status);
    }
}
