/*
 * Reads and writes contact rosters in the shared greenDAO session, together with the Vcard and
 * UserInfo rows that hold each contact's profile. Reads filter the Roster table by roster type
 * (chat or groupchat), active type and block flags, and lookups by jid take the first matching
 * row. insertOrUpdateRoster is the main write path. It updates an existing roster and its vcard in
 * place, or it inserts a new roster and passes the vcard to VcardRepository, and it may record a
 * group status through StatusRepository. Mute changes are announced to the rest of the app by a
 * local broadcast.
 */
package app.chat.store;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.base.MisaRelApplication;

import com.talvotra.chat.models.Contact;
import com.talvotra.dao.RosterDao;
import com.talvotra.model.Roster;
import com.talvotra.model.UserInfo;
import com.talvotra.model.Vcard;
import com.talvotra.utils.ChatUtils;
import com.talvotra.utils.Constants;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * Roster reads and writes go through the shared greenDAO session from MisaRelApplication; a jid is expected
 * to match at most one row, and where several do, the first one returned is used.
 */
public class RosterRepository {

    /**
     * Keeps only rosters whose type is not groupchat.
     */
    public List<Roster> getGroupChats() {
        QueryBuilder<Roster> queryBuilder = MisaRelApplication.getDaoSession().rosterDao.queryBuilder();
        queryBuilder.where(RosterDao.Properties.RosterType.notEq("groupchat"), new WhereCondition[0]);
        List<Roster> rosters = queryBuilder.list();

        return rosters;
    }

    /**
     * A null jid skips the query and returns null. Otherwise the first row with an equal jid is
     * returned, or null when none matches. hasRoster, isRosterBlocked, isMuted and
     * getRostersFromJids all build on this lookup.
     */
    public Roster getRosterByJid(String jid) {
        if (jid != null) {
            QueryBuilder qb = MisaRelApplication.getDaoSession().rosterDao.queryBuilder();
            qb.where(RosterDao.Properties.Jid.eq(jid), new WhereCondition[0]);
            List<Roster> results = qb.list();
            if (!results.isEmpty()) {
                return results.get(0);
            }
        }

        return null;
    }

    /**
     * Merges two queries on the same roster type: live contacts of any friend state come first,
     * then unknown contacts only when they are marked as friends. Other active types, such as
     * local contacts, never appear. No roster can be in both lists, since its active type can't
     * equal both values.
     */
    public List<Roster> getContactsByType(String rosterType) {
        MisaRelApplication.getDaoSession().getDatabase();
        RosterDao rosterDao = MisaRelApplication.getDaoSession().rosterDao;
        QueryBuilder queryBuilder = rosterDao.queryBuilder();
        queryBuilder.where(RosterDao.Properties.RosterType.eq(rosterType),  new WhereCondition[0]);
        queryBuilder.where(RosterDao.Properties.IsActiveType.eq("live_contact"), new WhereCondition[0]);
        final List<Roster> liveContacts = queryBuilder.list();

        QueryBuilder unknownQueryBuilder = rosterDao.queryBuilder();
        unknownQueryBuilder.where(RosterDao.Properties.RosterType.eq(rosterType), new WhereCondition[0]);
        unknownQueryBuilder.where(RosterDao.Properties.IsActiveType.eq("unknown_contact"), new WhereCondition[0]);
        unknownQueryBuilder.where(RosterDao.Properties.IsFriend.eq(true), new WhereCondition[0]);
        final List<Roster> cdnContacts = unknownQueryBuilder.list();

        final List<Roster> rosters = new ArrayList<>();
        rosters.addAll(liveContacts);
        rosters.addAll(cdnContacts);

        return rosters;
    }

    /**
     * Loads every group-chat roster and keeps those for which the group user manager reports a
     * match for the query. The filtering is done in memory with one check per group, and the
     * result keeps the order the query returned.
     */
    public List<Roster> searchGroupChats(String query) {
        QueryBuilder<Roster> queryBuilder = MisaRelApplication.getDaoSession().rosterDao.queryBuilder();
        queryBuilder.where(RosterDao.Properties.RosterType.eq("groupchat"), new WhereCondition[0]);
        List<Roster> rosterList = queryBuilder.list();

        ArrayList<Roster> resultList = new ArrayList<>();
        for (Roster roster : rosterList) {
            if (DataCleaner.groupUserManager.containsGroupUser(roster.getJid(), query)) {
                resultList.add(roster);
            }
        }
        return resultList;
    }

    /**
     * All three conditions must hold: the block flag is stored as 0 (false), the type is the given
     * one, and the active type is anything other than local_contact.
     */
    public List<Roster> getUnblockedLocalContacts(String rosterType) {
        QueryBuilder<Roster> queryBuilder = MisaRelApplication.getDaoSession().rosterDao.queryBuilder();
        queryBuilder.where(queryBuilder.and(RosterDao.Properties.IsBlock.eq(0), RosterDao.Properties.RosterType.eq(rosterType),
                RosterDao.Properties.IsActiveType.notEq("local_contact")), new WhereCondition[0]);
        List<Roster> rosters = queryBuilder.list();
        return rosters;
    }

    public boolean hasRoster(String jid) {
        return getRosterByJid(jid) != null;
    }

    /**
     * False when no roster has this jid.
     */
    public boolean isRosterBlocked(String jid) {
        Roster roster = getRosterByJid(jid);
        // Boolean.TRUE.equals treats a null flag the same as false.
        return roster != null && Boolean.TRUE.equals(roster.getIsBlock());
    }

    /**
     * False when no roster has this jid.
     */
    public boolean isMuted(String jid) {
        Roster roster = getRosterByJid(jid);
        return roster != null && Boolean.TRUE.equals(roster.getIsMute());
    }

    /**
     * Synchronized on this repository, so two calls on the same instance can't interleave the
     * existence check and the writes. An existing roster gets its roster and vcard fields
     * overwritten from the contact. A new roster is created only when the contact has a non-empty
     * nickname, so a contact with no nickname and no roster is not stored at all.
     */
    public synchronized void insertOrUpdateRoster(Contact contactItem, String rosterType) {
        if (hasRoster(contactItem.getJid())) {
            QueryBuilder qb = MisaRelApplication.getDaoSession().rosterDao.queryBuilder();
            qb.where(RosterDao.Properties.Jid.eq(contactItem.getJid()), new WhereCondition[0]);
            List<Roster> results = qb.list();
            // hasRoster has just found a row for this jid, so get(0) has a row to return.
            Roster rosterItem = results.get(0);

            Vcard vcardItem;
            // A roster without a vcard gets a fresh one, which the insertOrReplace below stores.
            if (rosterItem.getVcard() != null) {
                vcardItem = rosterItem.getVcard();
            } else {
                vcardItem = new Vcard();
            }

            // A bare id gets the app domain appended; for example "u1" becomes "u1@" followed by
            // the domain from Constants. A jid that already contains @ is kept as it is.
            if (contactItem.getJid().contains("@")) {
                vcardItem.setJid(contactItem.getJid());
            } else {
                vcardItem.setJid(contactItem.getJid() + "@" + Constants.getDomain(MisaRelApplication.getAppContext()));
            }

            String serverUserName = Utils.returnEmptyStringIfNull(contactItem.getNickName());
            // The server user name is the nickname, or the contact's name when the nickname is
            // null or empty.
            vcardItem.setServerUserName(serverUserName.isEmpty() ? Utils.returnEmptyStringIfNull(contactItem.getName()) : serverUserName);
            String isActiveType = Utils.returnEmptyStringIfNull(contactItem.getIsActiveType());
            // The nickname is overwritten in every case except a live contact whose vcard already
            // has a non-empty nickname; that contact keeps its nickname.
            if(!isActiveType.equals("live_contact") || vcardItem.getNickName() == null || vcardItem.getNickName().isEmpty())
            vcardItem.setNickName(Utils.returnEmptyStringIfNull(contactItem.getNickName()));
            rosterItem.setIsActiveType(Utils.returnEmptyStringIfNull(contactItem.getIsActiveType()));

            // Roster table updation
            rosterItem.setSubscription(Utils.returnEmptyStringIfNull(contactItem.getSubscription()));
            vcardItem.setImage(Utils.returnEmptyStringIfNull(contactItem.getImage()));
            rosterItem.setColourCode(contactItem.getColourCode());
            LogMessage.v("RosterIssue", "called from insertOrUpdateRoster --- " + contactItem.getIs_friend());
            // Only an is_friend value of exactly 1 counts as a friend; 0, 2 or any other value
            // clears the flag.
            rosterItem.setIsFriend(contactItem.getIs_friend() == 1);
            rosterItem.setReject(rosterItem.getReject());

            // Vcard table updation
            vcardItem.setEmail(Utils.returnEmptyStringIfNull(contactItem.getEmail()));
            vcardItem.setGroupType(Utils.returnEmptyStringIfNull(contactItem.getGroupType()));
            vcardItem.setImagePrivacyFlag(Utils.returnEmptyStringIfNull(contactItem.getImagePrivacyFlag()));
            vcardItem.setStatusPrivacyFlag(Utils.returnEmptyStringIfNull(contactItem.getStatusPrivacyFlag()));
            vcardItem.setLastSeenPrivacyFlag(Utils.returnEmptyStringIfNull(contactItem.getLastSeenPrivacyFlag()));
            vcardItem.setMobileNumberPrivacyFlag(Utils.returnEmptyStringIfNull(contactItem.getMobileNumberPrivacyFlag()));
            vcardItem.setCreatedAt(Utils.returnEmptyStringIfNull(contactItem.getCreated_at()));

            // group location latitude and longitude information
            vcardItem.setGroupLatitude(Utils.returnEmptyStringIfNull(contactItem.getGroupLatitude()));
            vcardItem.setGroupLongitude(Utils.returnEmptyStringIfNull(contactItem.getGroupLongitude()));
            vcardItem.setGroupCategory(Utils.returnEmptyStringIfNull(contactItem.getGroupCategory()));

            // The roster row already exists, so update is enough for it. The vcard uses
            // insertOrReplace because it may be the new one created above.
            MisaRelApplication.getDaoSession().rosterDao.update(rosterItem);
            MisaRelApplication.getDaoSession().vcardDao.insertOrReplace(vcardItem);

            insertUserInfo(contactItem);
            // A group status is stored only for groupchat rosters with a non-empty status, and it
            // is filed under the contact's jid.
            if (rosterType.equals("groupchat") && !Utils.returnEmptyStringIfNull(contactItem.getStatus()).isEmpty()) {
                DataCleaner.statusRepository.addStatus(contactItem.getStatus(), contactItem.getJid());
            }

        } else {
            // When there is no existing roster, a null or empty nickname skips both the roster
            // insert and the vcard write.
            if (!Utils.returnEmptyStringIfNull(contactItem.getNickName()).isEmpty()) {
                insertRoster(contactItem.getJid(), rosterType, Utils.returnEmptyStringIfNull(contactItem.getIsActiveType()),
                        Utils.returnEmptyStringIfNull(contactItem.getSubscription()),contactItem.getColourCode(), contactItem.getIs_friend());
                // VcardRepository also writes the UserInfo row, so insertUserInfo is not called on
                // this path.
                DataCleaner.vcardRepository.insertOrUpdateVcard(contactItem);
            }
        }
    }

    /**
     * Takes the first roster with this jid, saves the new mute flag, then broadcasts
     * mute_update_callback with roster_jid and is_mute extras through LocalBroadcastManager. When
     * no roster matches, nothing is saved and nothing is broadcast.
     */
    public void setMuteStatus(String jid, Boolean isMute) {
        QueryBuilder qb = MisaRelApplication.getDaoSession().rosterDao.queryBuilder();
        qb.where(RosterDao.Properties.Jid.eq(jid), new WhereCondition[0]);
        List<Roster> results = qb.list();
        if (!results.isEmpty()) {
            results.get(0).setIsMute(isMute);
            MisaRelApplication.getDaoSession().update(results.get(0));

            Intent intent = new Intent("mute_update_callback");
            intent.putExtra("roster_jid", jid);
            intent.putExtra("is_mute", isMute);
            LocalBroadcastManager.getInstance(MisaRelApplication.getAppContext()).sendBroadcast(intent);
        }
    }

    /**
     * Returns chat-type rosters that are neither blocked nor blocking this user, leaving out
     * unknown and local contacts. The raw List holds Roster objects.
     */
    public List getActiveChatRosters() {
        QueryBuilder<Roster> queryBuilder = MisaRelApplication.getDaoSession().rosterDao.queryBuilder();
        queryBuilder.where(RosterDao.Properties.IsBlock.eq(0), new WhereCondition[0]);
        queryBuilder.where(RosterDao.Properties.IsBlockedMe.eq(0), new WhereCondition[0]);
        queryBuilder.where(RosterDao.Properties.RosterType.eq("chat"), new WhereCondition[0]);

        queryBuilder.where(RosterDao.Properties.IsActiveType.notEq("unknown_contact"), new WhereCondition[0]);
        queryBuilder.where(RosterDao.Properties.IsActiveType.notEq("local_contact"), new WhereCondition[0]);
        List<Roster> rosterList = queryBuilder.list();
        return rosterList;
    }

    /**
     * The email is the contact's email, or the jid when the mailLogin preference is true. The
     * mobile number goes through Utils.getFormattedPhoneNumber after a null value is turned into
     * an empty string.
     */
    public final void insertUserInfo(Contact contactItem) {
        UserInfo userInfo = new UserInfo();
        userInfo.setJid(contactItem.getJid());
        userInfo.setStatus(Utils.returnEmptyStringIfNull(contactItem.getStatus()));
        userInfo.setMobileNo(Utils.getFormattedPhoneNumber(Utils.returnEmptyStringIfNull(contactItem.getMobileNumber())));
        userInfo.setEmail(!SharedPreferenceManager.instance.getBooleanFromPreference("mailLogin") ? contactItem.getEmail()
                : contactItem.getJid());
        MisaRelApplication.getDaoSession().userInfoDao.insertOrReplace(userInfo);
    }


    /**
     * A new roster always starts unblocked, not blocking this user, unmuted and not rejected, and
     * isFriend is true only for 1. No vcard is written here; insertOrUpdateRoster pairs this call
     * with VcardRepository.insertOrUpdateVcard.
     */
    public void insertRoster(String contactJid, String rosterType, String isActiveType, String subscription,int colourCode, int isFriend) {
        LogMessage.v("RosterIssue", "called from insertRoster --- " + isFriend);
        Roster rosterItem = new Roster();

        rosterItem.setJid(contactJid);
        rosterItem.setRosterType(rosterType);
        rosterItem.setIsActiveType(isActiveType);
        rosterItem.setIsBlock(false);
        rosterItem.setIsBlockedMe(false);
        rosterItem.setIsMute(false);
        rosterItem.setIsFriend(isFriend == 1);
        rosterItem.setReject(false);

        rosterItem.setSubscription(subscription);
        rosterItem.setColourCode(colourCode);

        MisaRelApplication.getDaoSession().rosterDao.insertOrReplace(rosterItem);
    }

    /**
     * Only the roster's jid is used: the row is read again and the text goes into its vcard. A jid
     * with no roster returns without any change. Any exception during the update is logged and
     * swallowed, so the caller gets no sign of a failure.
     */
    public synchronized void updateUnsentMessage(Roster roster, String unsentMessage) {
        try {
            QueryBuilder qb = MisaRelApplication.getDaoSession().rosterDao.queryBuilder();
            qb.where(RosterDao.Properties.Jid.eq(roster.getJid()), new WhereCondition[0]);
            List<Roster> results = qb.list();
            if (results == null || results.isEmpty()) {
                return;
            }

            Roster rosterItem = results.get(0);
            Vcard vcardItem = rosterItem.getVcard();
            vcardItem.setUnSentMessage(unsentMessage);
            MisaRelApplication.getDaoSession().vcardDao.update(vcardItem);
            MisaRelApplication.getDaoSession().rosterDao.update(rosterItem);
        } catch (Exception e) {
            LogMessage.e(e);
        }
    }

    /**
     * When a roster with a vcard exists, its vcard nickname is returned even if it is empty. A jid
     * with no roster, or whose roster has no vcard, falls back to the user part of the jid.
     */
    public String getDisplayName(String jid) {
        QueryBuilder<Roster> queryBuilder = MisaRelApplication.getDaoSession().rosterDao.queryBuilder();
        queryBuilder.where(RosterDao.Properties.Jid.eq(jid),
                new WhereCondition[0]);
        List<Roster> rostersList = queryBuilder.list();
        if (rostersList != null && !rostersList.isEmpty()) {
            Vcard vcard = rostersList.get(0).getVcard();
            if (vcard != null) {
                return vcard.getNickName();
            }
        }
        return ChatUtils.getUserFromJid(jid);
    }

    public void setRejectStatus(String jid, Boolean isReject) {
        QueryBuilder qb = MisaRelApplication.getDaoSession().rosterDao.queryBuilder();
        qb.where(RosterDao.Properties.Jid.eq(jid), new WhereCondition[0]);
        List<Roster> results = qb.list();
        if (!results.isEmpty()) {
            // Unlike setMuteStatus, no broadcast follows. A jid with no roster is ignored.
            results.get(0).setReject(isReject);
            MisaRelApplication.getDaoSession().rosterDao.update(results.get(0));
        }
    }

    /**
     * The rosters of the given jids, in the order of the list; a jid with no roster is skipped.
     */
    public List<Roster> getRostersFromJids(List<String> jids) {
        List<Roster> rosters = new ArrayList<>();
        for (String jid : jids) {
            // Each jid runs its own query. A null jid also gets null back from getRosterByJid, so
            // it is skipped.
            Roster roster = getRosterByJid(jid);
            if (roster != null) {
                rosters.add(roster);
            }
        }
        return rosters;
    }
}
