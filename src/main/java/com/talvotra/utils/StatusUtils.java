/*
 * Records a chosen status text for the current user. A text the repository lacks is saved as a new
 * status that is already selected. A text it already has is looked up for this user's JID and,
 * after clearSelectedStatus runs, flagged as selected. Null or empty text changes nothing.
 */
package com.talvotra.utils;

import android.text.TextUtils;

import com.talvotra.dao.StatusDao;
import com.talvotra.model.Status;

import org.greenrobot.greendao.query.QueryBuilder;

import app.base.MisaRelApplication;
import app.chat.store.DataCleaner;
import app.chat.store.StatusRepository;

import java.util.List;

public class StatusUtils {

    public void updateUserStatus(String value) {
        // A new text is saved with the user-status type and the current JID, flagged as selected
        // in the same step.
        if (!TextUtils.isEmpty(value) && !DataCleaner.statusRepository.hasStatusText(value)) {
            Status status = new Status();
            status.setStatus(value);
            status.setType(UserProfileConstant.USER_STATUS);
            status.setIsSelected(true);
            status.setUserGroupJid(SharedPreferenceManager.instance.getUserJidFromPreference());
            DataCleaner.statusRepository.saveStatus(status);
        } else if (!TextUtils.isEmpty(value)) {
            StatusRepository statusRepository = DataCleaner.statusRepository;
            // Look up the existing status text of the current user and mark it as selected
            QueryBuilder<Status> queryBuilder = MisaRelApplication.getDaoSession().statusDao.queryBuilder();
            queryBuilder.where(StatusDao.Properties.UserGroupJid.eq(SharedPreferenceManager.instance.getUserJidFromPreference()));
            queryBuilder.where(StatusDao.Properties.Status.eq(value));
            List<Status> statusList = queryBuilder.list();
            // If the text exists only under another JID, the list is empty and no selection
            // changes; otherwise the first match is flagged and written back with update.
            if (!statusList.isEmpty()) {
                statusRepository.clearSelectedStatus();
                Status status = statusList.get(0);
                status.setIsSelected(true);
                MisaRelApplication.getDaoSession().statusDao.update(status);
            }
        }
    }
}
