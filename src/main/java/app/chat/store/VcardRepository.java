/*
 * Keeps each contact's Vcard profile row and UserInfo row in step with contact data, and answers
 * lookups and searches on them. insertOrUpdateVcard reuses the first vcard with the contact's jid
 * or creates a new one, overwrites the profile fields, and then replaces the UserInfo row. Reads
 * join vcards with group members to list a group's members, or join rosters with vcards to search
 * chat contacts by nickname.
 */
package app.chat.store;

import com.talvotra.chat.models.Contact;
import com.talvotra.dao.GroupUserDao;
import com.talvotra.dao.RosterDao;
import com.talvotra.dao.VcardDao;
import com.talvotra.model.GroupUser;
import com.talvotra.model.Roster;
import com.talvotra.model.UserInfo;
import com.talvotra.model.Vcard;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;

import app.base.MisaRelApplication;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

public class VcardRepository {

    /**
     * The nickname is set only on a new vcard. An existing vcard keeps its nickname while the
     * other fields below are overwritten. The jid is used as given, with no domain appended.
     */
    public void insertOrUpdateVcard(Contact contactItem) {

        String contactJid = contactItem.getJid();
        QueryBuilder qb = MisaRelApplication.getDaoSession().vcardDao.queryBuilder();
        qb.where(VcardDao.Properties.Jid.eq(contactJid), new WhereCondition[0]);
        List<Vcard> results = qb.list();

        Vcard vcardItem;
        if (Utils.isListExist(results)) {
            vcardItem = results.get(0);
        } else {
            vcardItem = new Vcard();
            vcardItem.setJid(contactJid);
            vcardItem.setNickName(Utils.returnEmptyStringIfNull(contactItem.getNickName()));
        }
        vcardItem.setImage(Utils.returnEmptyStringIfNull(contactItem.getImage()));

        String serverUserName = Utils.returnEmptyStringIfNull(contactItem.getNickName());
        // The name is used when the nickname is null or empty.
        vcardItem.setServerUserName(serverUserName.isEmpty() ? Utils.returnEmptyStringIfNull(contactItem.getName()) : serverUserName);

        vcardItem.setEmail(Utils.returnEmptyStringIfNull(contactItem.getEmail()));
        vcardItem.setGroupType(Utils.returnEmptyStringIfNull(contactItem.getGroupType()));
        vcardItem.setImagePrivacyFlag(Utils.returnEmptyStringIfNull(contactItem.getImagePrivacyFlag()));
        vcardItem.setStatusPrivacyFlag(Utils.returnEmptyStringIfNull(contactItem.getStatusPrivacyFlag()));
        vcardItem.setLastSeenPrivacyFlag(Utils.returnEmptyStringIfNull(contactItem.getLastSeenPrivacyFlag()));
        vcardItem.setMobileNumberPrivacyFlag(Utils.returnEmptyStringIfNull(contactItem.getMobileNumberPrivacyFlag()));
        vcardItem.setGroupCategory(Utils.returnEmptyStringIfNull(contactItem.getGroupCategory()));

        // group location latitude and longitude information
        vcardItem.setGroupLatitude(Utils.returnEmptyStringIfNull(contactItem.getGroupLatitude()));
        vcardItem.setGroupLongitude(Utils.returnEmptyStringIfNull(contactItem.getGroupLongitude()));
        vcardItem.setSponsorGroup(Utils.returnEmptyStringIfNull(contactItem.getSponsorGroup()));
        vcardItem.setCreatedAt(Utils.returnEmptyStringIfNull(contactItem.getCreated_at()));

        MisaRelApplication.getDaoSession().vcardDao.insertOrReplace(vcardItem);

        UserInfo userInfo = new UserInfo();
        userInfo.setJid(contactItem.getJid());
        userInfo.setStatus(Utils.returnEmptyStringIfNull(contactItem.getStatus()));
        userInfo.setMobileNo(Utils.getFormattedPhoneNumber(Utils.returnEmptyStringIfNull(contactItem.getMobileNumber())));
        // With mailLogin on, the jid is saved as the email.
        if (!SharedPreferenceManager.instance.getBooleanFromPreference("mailLogin")) {
            userInfo.setEmail(contactItem.getEmail());
        } else {
            userInfo.setEmail(contactItem.getJid());
        }
        MisaRelApplication.getDaoSession().userInfoDao.insertOrReplace(userInfo);
    }

    /**
     * Joins each vcard's jid to a group user's user jid, keeps the members of the given group and
     * sorts them by nickname in ascending order. A member with no vcard does not appear.
     */
    public List<Vcard> getGroupMemberVcards(String parentGroupJid) {
        QueryBuilder<Vcard> queryBuilder = MisaRelApplication.getDaoSession().vcardDao.queryBuilder();
        queryBuilder.orderAsc(VcardDao.Properties.NickName);
        queryBuilder.join(VcardDao.Properties.Jid, GroupUser.class, GroupUserDao.Properties.UserJid)
                .where(GroupUserDao.Properties.Jid.eq(parentGroupJid), new WhereCondition[0]);
        List<Vcard> groupVcards = queryBuilder.list();
        return groupVcards;
    }

    public Vcard getVcardByJid(String jid) {
        if (jid != null) {
            QueryBuilder<Vcard> qb = MisaRelApplication.getDaoSession().vcardDao.queryBuilder();
            qb.where(VcardDao.Properties.Jid.eq(jid), new WhereCondition[0]);
            List<Vcard> results = qb.list();
            if (!results.isEmpty()) {
                return results.get(0);
            }
        }

        return null;
    }

    /**
     * Returns true for any non-null nickname, including an empty string. Returns false for a null
     * jid or a missing vcard.
     */
    public boolean hasNickName(String jid) {
        Vcard vcard = getVcardByJid(jid);
        return vcard != null && vcard.getNickName() != null;
    }

    /**
     * A vcard whose nickname is null returns null, not the jid. Only a missing vcard falls back to
     * the given value.
     */
    public String getNickNameOrJid(String from) {
        Vcard vcard = getVcardByJid(from);
        if (vcard != null) {
            return vcard.getNickName();
        } else {
            return from;
        }
    }

    /**
     * Chat rosters whose vcard nickname contains the key (SQLite LIKE: any case for ASCII), but for
     * the address book's local contacts, who have no account to chat with.
     */
    public List<Roster> searchRosterWithNickName(String key) {
        QueryBuilder<Roster> qb = MisaRelApplication.getDaoSession().rosterDao.queryBuilder();
        // Both conditions passed to where must hold.
        qb.where(RosterDao.Properties.RosterType.eq("chat"), RosterDao.Properties.IsActiveType.notEq("local_contact"));
        qb.join(RosterDao.Properties.Jid, Vcard.class, VcardDao.Properties.Jid)
                .where(VcardDao.Properties.NickName.like("%" + key + "%"), new WhereCondition[0]);
        return qb.list();
    }
}
