package app.base;

import com.talvotra.dao.CallLogsDao;
import com.talvotra.dao.ContactMessageDao;
import com.talvotra.dao.CountryDao;
import com.talvotra.dao.GroupUserDao;
import com.talvotra.dao.LocationMessageDao;
import com.talvotra.dao.MediaDetailDao;
import com.talvotra.dao.MessageDao;
import com.talvotra.dao.MessageDetailDao;
import com.talvotra.dao.MsgStatusDao;
import com.talvotra.dao.OfflineReceiptDao;
import com.talvotra.dao.RecentDao;
import com.talvotra.dao.RosterDao;
import com.talvotra.dao.StatusDao;
import com.talvotra.dao.TempMessageDao;
import com.talvotra.dao.TransactionDetailDao;
import com.talvotra.dao.UserInfoDao;
import com.talvotra.dao.VcardDao;
import com.talvotra.dao.WebLoginDao;
import com.talvotra.model.CallLogs;
import com.talvotra.model.Country;
import com.talvotra.model.GroupUser;
import com.talvotra.model.LocationMessage;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.model.MsgStatus;
import com.talvotra.model.OfflineReceipt;
import com.talvotra.model.Recent;
import com.talvotra.model.Roster;
import com.talvotra.model.Status;
import com.talvotra.model.TempMessage;
import com.talvotra.model.UserInfo;
import com.talvotra.model.Vcard;
import com.talvotra.model.WebLogin;
import com.talvotra.models.ContactMessage;
import com.talvotra.models.MediaDetail;
import com.talvotra.models.TransactionDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The chat database's session: one DAO per entity, each registered for its entity class.
 */
public class PlayerHolder extends AbstractDaoSession {

    private final DaoConfig messageDaoConfig;
    private final DaoConfig rosterDaoConfig;
    private final DaoConfig msgStatusDaoConfig;
    private final DaoConfig statusDaoConfig;
    private final DaoConfig vcardDaoConfig;
    private final DaoConfig recentDaoConfig;
    private final DaoConfig groupUserDaoConfig;
    private final DaoConfig webLoginDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig messageDetailDaoConfig;
    private final DaoConfig callLogsDaoConfig;
    private final DaoConfig transactionDetailDaoConfig;
    private final DaoConfig offlineReceiptDaoConfig;
    private final DaoConfig mediaDetailDaoConfig;
    private final DaoConfig locationMessageDaoConfig;
    private final DaoConfig contactMessageDaoConfig;
    private final DaoConfig tempMessageDaoConfig;
    private final DaoConfig countryDaoConfig;

    public final MessageDao messageDao;
    public final RosterDao rosterDao;
    public final MsgStatusDao msgStatusDao;
    public final StatusDao statusDao;
    public final VcardDao vcardDao;
    public final RecentDao recentDao;
    public final GroupUserDao groupUserDao;
    public final WebLoginDao webLoginDao;
    public final UserInfoDao userInfoDao;
    public final MessageDetailDao messageDetailDao;
    public final CallLogsDao callLogsDao;
    public final TransactionDetailDao transactionDetailDao;
    public final OfflineReceiptDao offlineReceiptDao;
    public final MediaDetailDao mediaDetailDao;
    public final LocationMessageDao locationMessageDao;
    public final ContactMessageDao contactMessageDao;
    public final TempMessageDao tempMessageDao;
    public final CountryDao countryDao;

    public PlayerHolder(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);
        messageDao = new MessageDao(messageDaoConfig, this);
        registerDao(Message.class, messageDao);

        rosterDaoConfig = daoConfigMap.get(RosterDao.class).clone();
        rosterDaoConfig.initIdentityScope(type);
        rosterDao = new RosterDao(rosterDaoConfig, this);
        registerDao(Roster.class, rosterDao);

        msgStatusDaoConfig = daoConfigMap.get(MsgStatusDao.class).clone();
        msgStatusDaoConfig.initIdentityScope(type);
        msgStatusDao = new MsgStatusDao(msgStatusDaoConfig, this);
        registerDao(MsgStatus.class, msgStatusDao);

        statusDaoConfig = daoConfigMap.get(StatusDao.class).clone();
        statusDaoConfig.initIdentityScope(type);
        statusDao = new StatusDao(statusDaoConfig, this);
        registerDao(Status.class, statusDao);

        vcardDaoConfig = daoConfigMap.get(VcardDao.class).clone();
        vcardDaoConfig.initIdentityScope(type);
        vcardDao = new VcardDao(vcardDaoConfig, this);
        registerDao(Vcard.class, vcardDao);

        recentDaoConfig = daoConfigMap.get(RecentDao.class).clone();
        recentDaoConfig.initIdentityScope(type);
        recentDao = new RecentDao(recentDaoConfig, this);
        registerDao(Recent.class, recentDao);

        groupUserDaoConfig = daoConfigMap.get(GroupUserDao.class).clone();
        groupUserDaoConfig.initIdentityScope(type);
        groupUserDao = new GroupUserDao(groupUserDaoConfig, this);
        registerDao(GroupUser.class, groupUserDao);

        webLoginDaoConfig = daoConfigMap.get(WebLoginDao.class).clone();
        webLoginDaoConfig.initIdentityScope(type);
        webLoginDao = new WebLoginDao(webLoginDaoConfig, this);
        registerDao(WebLogin.class, webLoginDao);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        registerDao(UserInfo.class, userInfoDao);

        messageDetailDaoConfig = daoConfigMap.get(MessageDetailDao.class).clone();
        messageDetailDaoConfig.initIdentityScope(type);
        messageDetailDao = new MessageDetailDao(messageDetailDaoConfig, this);
        registerDao(MessageDetail.class, messageDetailDao);

        callLogsDaoConfig = daoConfigMap.get(CallLogsDao.class).clone();
        callLogsDaoConfig.initIdentityScope(type);
        callLogsDao = new CallLogsDao(callLogsDaoConfig, this);
        registerDao(CallLogs.class, callLogsDao);

        transactionDetailDaoConfig = daoConfigMap.get(TransactionDetailDao.class).clone();
        transactionDetailDaoConfig.initIdentityScope(type);
        transactionDetailDao = new TransactionDetailDao(transactionDetailDaoConfig, this);
        registerDao(TransactionDetail.class, transactionDetailDao);

        offlineReceiptDaoConfig = daoConfigMap.get(OfflineReceiptDao.class).clone();
        offlineReceiptDaoConfig.initIdentityScope(type);
        offlineReceiptDao = new OfflineReceiptDao(offlineReceiptDaoConfig, this);
        registerDao(OfflineReceipt.class, offlineReceiptDao);

        mediaDetailDaoConfig = daoConfigMap.get(MediaDetailDao.class).clone();
        mediaDetailDaoConfig.initIdentityScope(type);
        mediaDetailDao = new MediaDetailDao(mediaDetailDaoConfig, this);
        registerDao(MediaDetail.class, mediaDetailDao);

        locationMessageDaoConfig = daoConfigMap.get(LocationMessageDao.class).clone();
        locationMessageDaoConfig.initIdentityScope(type);
        locationMessageDao = new LocationMessageDao(locationMessageDaoConfig, this);
        registerDao(LocationMessage.class, locationMessageDao);

        contactMessageDaoConfig = daoConfigMap.get(ContactMessageDao.class).clone();
        contactMessageDaoConfig.initIdentityScope(type);
        contactMessageDao = new ContactMessageDao(contactMessageDaoConfig, this);
        registerDao(ContactMessage.class, contactMessageDao);

        tempMessageDaoConfig = daoConfigMap.get(TempMessageDao.class).clone();
        tempMessageDaoConfig.initIdentityScope(type);
        tempMessageDao = new TempMessageDao(tempMessageDaoConfig, this);
        registerDao(TempMessage.class, tempMessageDao);

        countryDaoConfig = daoConfigMap.get(CountryDao.class).clone();
        countryDaoConfig.initIdentityScope(type);
        countryDao = new CountryDao(countryDaoConfig, this);
        registerDao(Country.class, countryDao);
    }

    public void clear() {
        messageDaoConfig.clearIdentityScope();
        rosterDaoConfig.clearIdentityScope();
        msgStatusDaoConfig.clearIdentityScope();
        statusDaoConfig.clearIdentityScope();
        vcardDaoConfig.clearIdentityScope();
        recentDaoConfig.clearIdentityScope();
        groupUserDaoConfig.clearIdentityScope();
        webLoginDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        messageDetailDaoConfig.clearIdentityScope();
        callLogsDaoConfig.clearIdentityScope();
        transactionDetailDaoConfig.clearIdentityScope();
        offlineReceiptDaoConfig.clearIdentityScope();
        mediaDetailDaoConfig.clearIdentityScope();
        locationMessageDaoConfig.clearIdentityScope();
        contactMessageDaoConfig.clearIdentityScope();
        tempMessageDaoConfig.clearIdentityScope();
        countryDaoConfig.clearIdentityScope();
    }

    public RosterDao getRosterDao() {
        return rosterDao;
    }

    public RecentDao getRecentDao() {
        return recentDao;
    }

    public CallLogsDao getCallLogsDao() {
        return callLogsDao;
    }
}
