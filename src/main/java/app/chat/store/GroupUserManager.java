package app.chat.store;

import com.talvotra.dao.GroupUserDao;
import com.talvotra.model.GroupUser;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import app.base.MisaRelApplication;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.DeleteQuery;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

/**
 * Group membership rows are keyed by group jid and user jid. Each query builds its conditions on a
 * fresh builder.
 */
public final class GroupUserManager {
    /**
     * save group user
     *
     * @param userJid     user JID
     * @param affiliation Assigned role
     */
    public final synchronized void saveGroupUser(String jid, String userJid, String affiliation, String itemId) {
        GroupUser groupUser = new GroupUser();
        groupUser.setJid(jid);
        groupUser.setUserJid(userJid);
        groupUser.setIsAdmin(Intrinsics.areEqual("o", (Object) affiliation));
        groupUser.setItemId(itemId);
        // insertOrReplace overwrites an existing row with the same key instead of failing. Because
        // the method is synchronized, saves through this instance run one at a time.
        MisaRelApplication.getDaoSession().groupUserDao.insertOrReplace(groupUser);
        MisaRelApplication.getDaoSession().clear();
    }

    /**
     * get specific group user
     *
     * @param jid     group jid
     * @param userJid user jid
     */
    public final GroupUser getGroupUser(String jid, String userJid) {
        QueryBuilder queryBuilder = MisaRelApplication.getDaoSession().groupUserDao.queryBuilder();
        WhereCondition jidCondition = GroupUserDao.Properties.Jid.eq(jid);
        WhereCondition[] jidExtras = new WhereCondition[0];
        queryBuilder.where(jidCondition, jidExtras);
        WhereCondition userJidCondition = GroupUserDao.Properties.UserJid.eq(userJid);
        WhereCondition[] userJidExtras = new WhereCondition[0];
        queryBuilder.where(userJidCondition, userJidExtras);
        List list = queryBuilder.list();
        // Only the first matching row is returned. Null means the group has no row for that user.
        return !list.isEmpty() ? (GroupUser) list.get(0) : null;
    }

    /**
     * get all group users
     *
     * @param jid group JID
     * @return list of Group Users
     */
    public final List<GroupUser> getGroupUsers(String jid) {
        QueryBuilder queryBuilder = MisaRelApplication.getDaoSession().groupUserDao.queryBuilder();
        WhereCondition jidCondition = GroupUserDao.Properties.Jid.eq(jid);
        WhereCondition[] jidExtras = new WhereCondition[0];
        queryBuilder.where(jidCondition, jidExtras);
        return queryBuilder.list();
    }

    /**
     * get all group users except the current user
     *
     * @param jid group JID
     * @return list of Group Users
     */
    public final List<GroupUser> getGroupUsersForUser(String jid) {
        QueryBuilder queryBuilder = MisaRelApplication.getDaoSession().groupUserDao.queryBuilder();
        WhereCondition jidCondition = GroupUserDao.Properties.Jid.eq(jid);
        WhereCondition[] jidExtras = new WhereCondition[0];
        queryBuilder.where(jidCondition, jidExtras);
        Property userJidProperty = GroupUserDao.Properties.UserJid;
        // The second condition uses the user jid stored in preferences, so the result depends on
        // who is signed in on this device.
        WhereCondition userJidCondition = userJidProperty.notEq(SharedPreferenceManager.instance.getUserJidFromPreference());
        WhereCondition[] userJidExtras = new WhereCondition[0];
        queryBuilder.where(userJidCondition, userJidExtras);
        return queryBuilder.list();
    }

    /**
     * count the group users
     *
     * @param jid     group jid
     * @param userJid user jid
     */
    public final int countGroupUsers(String jid, String userJid) {
        QueryBuilder queryBuilder = MisaRelApplication.getDaoSession().groupUserDao.queryBuilder();
        WhereCondition jidCondition = GroupUserDao.Properties.Jid.eq(jid);
        WhereCondition[] jidExtras = new WhereCondition[0];
        queryBuilder.where(jidCondition, jidExtras);
        WhereCondition userJidCondition = GroupUserDao.Properties.UserJid.eq(userJid);
        WhereCondition[] userJidExtras = new WhereCondition[0];
        queryBuilder.where(userJidCondition, userJidExtras);
        // The long result is narrowed to int.
        return (int) queryBuilder.count();
    }

    /**
     * check whether the group user exists
     *
     * @param jid     group jid
     * @param userJid user jid
     */
    public final boolean containsGroupUser(String jid, String userJid) {
        // Loads the matching rows through getGroupUser instead of counting them.
        return getGroupUser(jid, userJid) != null;
    }

    /**
     * check item id contains
     *
     * @param groupJid group jid
     * @param itemId   item id
     * @return true or false
     */
    public final boolean hasItemId(String groupJid, String itemId) {
        QueryBuilder queryBuilder = MisaRelApplication.getDaoSession().groupUserDao.queryBuilder();
        WhereCondition jidCondition = GroupUserDao.Properties.Jid.eq(groupJid);
        WhereCondition[] jidExtras = new WhereCondition[0];
        queryBuilder.where(jidCondition, jidExtras);
        WhereCondition itemIdCondition = GroupUserDao.Properties.ItemId.eq(itemId);
        WhereCondition[] itemIdExtras = new WhereCondition[0];
        queryBuilder.where(itemIdCondition, itemIdExtras);
        List list = queryBuilder.list();
        return Utils.isListExist(list);
    }

    /**
     * check whether the first stored user of the group has no item id
     *
     * @param groupJid group jid
     * @return true or false
     */
    public final boolean hasNoItemId(String groupJid) {
        QueryBuilder queryBuilder = MisaRelApplication.getDaoSession().groupUserDao.queryBuilder();
        WhereCondition jidCondition = GroupUserDao.Properties.Jid.eq(groupJid);
        WhereCondition[] jidExtras = new WhereCondition[0];
        queryBuilder.where(jidCondition, jidExtras);
        // Only the first stored row is examined. A group with no rows returns false, and later
        // rows with empty item ids are ignored.
        Iterator iterator = queryBuilder.list().iterator();
        if (iterator.hasNext()) {
            GroupUser item = (GroupUser) iterator.next();
            CharSequence itemId = item.getItemId();
            // A null item id and an empty item id are treated the same.
            if ((itemId == null || itemId.length() == 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * delete group users
     *
     * @param jid group JID
     */
    public final void clearGroupUsers(String jid) {
        QueryBuilder queryBuilder = MisaRelApplication.getDaoSession().groupUserDao.queryBuilder();
        WhereCondition jidCondition = GroupUserDao.Properties.Jid.eq(jid);
        WhereCondition[] jidExtras = new WhereCondition[0];
        queryBuilder.where(jidCondition, jidExtras);
        DeleteQuery query = queryBuilder.buildDelete();
        if (query != null) {
            query.executeDeleteWithoutDetachingEntities();
        }
    }

}
