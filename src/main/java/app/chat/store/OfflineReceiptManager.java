package app.chat.store;

import com.talvotra.dao.OfflineReceiptDao;
import com.talvotra.model.Message;
import com.talvotra.model.OfflineReceipt;
import com.talvotra.utils.ChatUserUtils;
import com.talvotra.utils.ChatUtils;

import app.base.MisaRelApplication;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Reads and writes OfflineReceipt rows by message id. Saving inserts a row only when none has that
 * mid.
 */
public class OfflineReceiptManager {
    /**
     * Get the offline receipt stored for a message.
     *
     * @param messageId the message id
     * @return the first matching offline receipt, or null if there is none
     */
    public OfflineReceipt getOfflineReceiptByMid(final String messageId) {
        final QueryBuilder<OfflineReceipt> offlineReceiptQueryBuilder = MisaRelApplication.getDaoSession().offlineReceiptDao.queryBuilder();
        offlineReceiptQueryBuilder.where(OfflineReceiptDao.Properties.Mid.eq(messageId));
        final List<OfflineReceipt> offlineReceiptList = offlineReceiptQueryBuilder.list();

        // Returns null when nothing matches. If several rows share the mid, the first one returned
        // is used.
        return (offlineReceiptList != null && !offlineReceiptList.isEmpty()) ? offlineReceiptList.get(0) : null;

    }


    /**
     * Insert the offline receipt, or update it if one for the same message exists.
     *
     * @param offlineReceipt the offline receipt to save
     */
    public void saveOfflineReceipt(final OfflineReceipt offlineReceipt) {
        final QueryBuilder<OfflineReceipt> offlineReceiptQueryBuilder = MisaRelApplication.getDaoSession().offlineReceiptDao.queryBuilder();
        offlineReceiptQueryBuilder.where(OfflineReceiptDao.Properties.Mid.eq(offlineReceipt.getMid()));
        // The existence check is by mid, but the update writes by the receipt's own key. An
        // existing row is replaced only when the caller passes the stored instance, as
        // saveSeenReceiptForMessage does.
        if (offlineReceiptQueryBuilder.list().isEmpty()) {
            MisaRelApplication.getDaoSession().insert(offlineReceipt);
        } else {
            MisaRelApplication.getDaoSession().offlineReceiptDao.update(offlineReceipt);
        }
    }

    /**
     * Store a not yet acknowledged seen receipt for the message.
     *
     * @param message the message that was seen
     */
    public void saveSeenReceiptForMessage(final Message message) {
        final OfflineReceipt receipt = DataCleaner.offlineReceiptManager.getOfflineReceiptByMid(message.getMid());

        if (receipt != null) {
            // Reusing the stored receipt keeps its key and marks the seen receipt as not yet
            // acknowledged again.
            receipt.setDoesSeenReceiptAcknowledged(false);
            DataCleaner.offlineReceiptManager.saveOfflineReceipt(receipt);

        } else {
            final String jid = ChatUtils.getMessageSenderJid(message);
            final OfflineReceipt offlineReceipt = ChatUserUtils.getOfflineReceipt(message.getMid(), true, false,
                    jid);
            DataCleaner.offlineReceiptManager.saveOfflineReceipt(offlineReceipt);
        }
    }
}
