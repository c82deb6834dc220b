/*
 * Holds singleton store objects and wipes local chat data through the application's greenDAO
 * session. deleteAllRoster clears the roster, vcard, status and recent tables, and through
 * deleteAllUserData also the messages, group users, message details and message statuses.
 * deleteAllUserData on its own leaves contacts and recent entries in place.
 */
package app.chat.store;

import app.base.MisaRelApplication;

public class DataCleaner {

    public static DataCleaner instance;
    /**
     * These store objects are static and built when the class loads, whether or not getInstance is
     * ever called.
     */
    public static final WebLoginRepository webLoginRepository = new WebLoginRepository();
    public static final RosterRepository rosterRepository = new RosterRepository();
    public static final RecentChatManager recentChatManager = new RecentChatManager();
    public static final MessageStore messageStore = new MessageStore();
    public static final MessageDetailDatabaseManager messageDetailDatabaseManager = new MessageDetailDatabaseManager();
    public static final OfflineReceiptManager offlineReceiptManager = new OfflineReceiptManager();
    public static final MessageStatusManager messageStatusManager = new MessageStatusManager();
    public static final StatusRepository statusRepository = new StatusRepository();
    public static final GroupUserManager groupUserManager = new GroupUserManager();
    public static final VcardRepository vcardRepository = new VcardRepository();
    public static final CallLogManager callLogManager = new CallLogManager();

    public static DataCleaner getInstance() {
        if (instance == null) {
            instance = new DataCleaner();
        }
        return instance;
    }

    public void deleteAllRoster() {
        MisaRelApplication.getDaoSession().rosterDao.deleteAll();
        MisaRelApplication.getDaoSession().vcardDao.deleteAll();
        // Neither method clears call logs; CallLogManager.deleteAllCallLogs handles those.
        deleteAllUserData();
        MisaRelApplication.getDaoSession().statusDao.deleteAll();
        MisaRelApplication.getDaoSession().recentDao.deleteAll();
    }

    public void deleteAllUserData() {
        MisaRelApplication.getDaoSession().messageDao.deleteAll();
        MisaRelApplication.getDaoSession().groupUserDao.deleteAll();
        MisaRelApplication.getDaoSession().messageDetailDao.deleteAll();
        MisaRelApplication.getDaoSession().msgStatusDao.deleteAll();
    }
}
