package app.chat.store;

import com.talvotra.dao.RecentDao;
import com.talvotra.dao.RosterDao;
import com.talvotra.dao.VcardDao;
import com.talvotra.model.Recent;
import com.talvotra.model.Roster;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.Utils;

import app.base.MisaRelApplication;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides access to the recent chats stored in the database.
 */

public class RecentChatManager {

    /**
     * This will mark the respected Recent column Is_Unread false
     *
     * @param recentJid the jid has to be updated.
     */
    public void markAsRead(final String recentJid) {

        final Recent recent = getRecentByJid(recentJid);
        if (recent != null) {
            recent.setUnReadCount(0);
            recent.setUnread(false);
            // Both the count and the unread flag are cleared, which is the same effect as
            // markUnread with false.
            MisaRelApplication.getDaoSession().update(recent);
        }

    }

    /**
     * Return the count of chats with unread messages or marked unread.
     *
     * @return the count
     */
    public synchronized int getUnreadChatCount() {

        final QueryBuilder<Recent> recentBuilder = MisaRelApplication.getDaoSession().recentDao.queryBuilder();
        recentBuilder.whereOr(RecentDao.Properties.UnReadCount.notEq(0), RecentDao.Properties.IsUnread.eq(true));

        // The matching rows are loaded only so they can be counted.
        return recentBuilder.list().size();
    }


    /**
     * Get a single recent by Jid.
     *
     * @param recentJid the jidValue
     * @return the recent message by jid
     */
    public Recent getRecentByJid(final String recentJid) {
        final QueryBuilder<Recent> recentBuilder = MisaRelApplication.getDaoSession().recentDao.queryBuilder();
        recentBuilder.where(RecentDao.Properties.Jid.eq(recentJid));
        // Sorting newest first means the recent with the latest MsgTime is returned when several
        // share the jid.
        recentBuilder.orderDesc(RecentDao.Properties.MsgTime);
        final List<Recent> recentList = recentBuilder.list();
        if (Utils.isListExist(recentList)) {
            // The recent, its message and the roster's vcard are reloaded so that cached entities
            // match the database before being returned.
            recentList.get(0).refresh();
            if (recentList.get(0).getMessage() != null) {
                recentList.get(0).getMessage().refresh();
            }
            if (recentList.get(0).getRoster() != null && recentList.get(0).getRoster().getVcard() != null) {
                recentList.get(0).getRoster().getVcard().refresh();
            }
            MisaRelApplication.getDaoSession().clear();
            return recentList.get(0);
        }
        return null;
    }

    /**
     * Get all recents with respect to non blocked rosters.
     *
     * @return List of recent chats
     */
    public List<Recent> getRecentsWithUnblockedRosters() {
        final QueryBuilder<Recent> qb = MisaRelApplication.getDaoSession().recentDao.queryBuilder();
        final Join rosterJoin = qb.join(RecentDao.Properties.Jid, Roster.class, VcardDao.Properties.Jid);
        rosterJoin.where(RosterDao.Properties.IsBlock.eq(0));
        // Ordered newest first by message time.
        qb.orderDesc(RecentDao.Properties.MsgTime);
        return qb.list();
    }

    /**
     * This will delete the required row in Recentchats table.
     *
     * @param recentJid the jid to be specified.
     */
    public void deleteRecentByJid(final String recentJid) {
        final QueryBuilder<Recent> recentBuilder = MisaRelApplication.getDaoSession().recentDao.queryBuilder();
        recentBuilder.where(RecentDao.Properties.Jid.eq(recentJid));
        // Deletes every recent row with the jid, not only the first.
        final DeleteQuery query = recentBuilder.buildDelete();
        if (query != null) {
            query.executeDeleteWithoutDetachingEntities();
        }
    }


    /**
     * Update the recent for every message.
     *
     * @param messageID        the message id
     * @param msgTime          Message send time
     * @param jid              the jid
     * @param unreadCountValue the unread count
     */
    public synchronized void updateRecent(final String messageID, final String msgTime, final String jid,
                                          final int unreadCountValue) {
        final QueryBuilder<Recent> recentBuilder = MisaRelApplication.getDaoSession().recentDao.queryBuilder();
        recentBuilder.where(RecentDao.Properties.Jid.eq(jid));

        final List<Recent> recentList = recentBuilder.list();
        if (!recentList.isEmpty()) {
            recentList.get(0).setMid(messageID);
            recentList.get(0).setMsgTime(msgTime);
            // The count accumulates, but the flag follows this call alone. A count of 2 plus 0
            // stays 2 with unread false; 2 plus 3 gives 5 with unread true. Only the first row for
            // the jid is updated.
            recentList.get(0).setUnReadCount(recentList.get(0).getUnReadCount() + unreadCountValue);
            recentList.get(0).setUnread(unreadCountValue > 0);
            MisaRelApplication.getDaoSession().update(recentList.get(0));
        } else {
            final Recent recent = new Recent();
            recent.setJid(jid);
            recent.setMid(messageID);
            recent.setMsgTime(msgTime);
            recent.setUnReadCount(unreadCountValue);
            recent.setUnread(unreadCountValue > 0);
            MisaRelApplication.getDaoSession().insert(recent);

        }

    }

    /**
     * This will update the value of IsPinned & PinnedTime column with respect to Jid in Recentchats table.
     *
     * @param jidtoPin     jidtoPin value.
     * @param isPinned     IsPinned value.
     * @param pinnedTime   pinnedTime.
     */
    public void setRecentPinned(String jidtoPin, Boolean isPinned, String pinnedTime) {
        QueryBuilder<Recent> recentQueryBuilder = MisaRelApplication.getDaoSession().recentDao.queryBuilder();
        recentQueryBuilder.where(RecentDao.Properties.Jid.eq(jidtoPin));

        List<Recent> recentList = recentQueryBuilder.list();

        // Nothing is created when the jid has no recent.
        if (!recentList.isEmpty()) {
            Recent recent = recentList.get(0);
            recent.setIsPinned(isPinned);
            recent.setPinnedTime(pinnedTime);
            MisaRelApplication.getDaoSession().update(recent);
        }
    }

    /**
     * Update MarkUnread Count.
     *
     * @param jidToUpdate jid of the roster
     * @param markAsUnread to update mark unread.
     */

    public void markUnread(String jidToUpdate, boolean markAsUnread) {
        LogMessage.d("RecentChatDatabaseManager", "MarkUnread - unread: " + markAsUnread);

        QueryBuilder<Recent> recentQueryBuilder = MisaRelApplication.getDaoSession().recentDao.queryBuilder();
        recentQueryBuilder.where(RecentDao.Properties.Jid.eq(jidToUpdate));

        List<Recent> recentList = recentQueryBuilder.list();

        if (!recentList.isEmpty()) {
            Recent recent = recentList.get(0);

            recent.setUnread(markAsUnread);
            // Marking unread keeps the stored count, while marking read resets it to 0.
            if (!markAsUnread) {
                recent.setUnReadCount(0);
            }
            MisaRelApplication.getDaoSession().update(recent);
        }
    }


    /**
     * Get the list of rosters using the recent details.
     *
     * @param limit maximum count of rosters needed
     * @param groupJid the jidValue
     * @return the recent roster list
     */

    public List<Roster> getRecentRosterList(final int limit, final String groupJid) {

        final QueryBuilder<Recent> recentBuilder = MisaRelApplication.getDaoSession().recentDao.queryBuilder();

        recentBuilder.orderDesc(RecentDao.Properties.MsgTime);

        final List<Recent> recentList = recentBuilder.list();

        final List<Roster> rostersList = new ArrayList<>();

        for (final Recent recent : recentList) {

            // The limit is checked before each add, so the list never exceeds it. A limit of 0
            // gives an empty list, and a negative limit never stops early.
            if (rostersList.size() == limit) {
                break;
            }

            final Roster recentRoster = DataCleaner.rosterRepository.getRosterByJid(recent.getJid());

            // Group rosters are added only if isMemberOfGroup passes, and one-to-one rosters only
            // when they are not blocked. Other roster types are skipped.
            if (recentRoster.getRosterType().equals("groupchat")) {

                if (DataCleaner.groupUserManager.containsGroupUser(recentRoster.getJid(), groupJid)) {
                    rostersList.add(recentRoster);
                }

            } else if (recentRoster.getRosterType().equals("chat") && !recentRoster.getIsBlock()) {

                rostersList.add(recentRoster);
            }

        }

        return rostersList;
    }

    /**
     * Recents whose roster's vcard nickname contains the key, newest first.
     */
    public List<Recent> searchRecentWithNickName(String key) {
        final QueryBuilder<Recent> qb = MisaRelApplication.getDaoSession().recentDao.queryBuilder();
        qb.join(RecentDao.Properties.Jid, com.talvotra.model.Vcard.class, VcardDao.Properties.Jid)
                .where(VcardDao.Properties.NickName.like("%" + key + "%"));
        qb.orderDesc(RecentDao.Properties.MsgTime);
        return qb.list();
    }
}
