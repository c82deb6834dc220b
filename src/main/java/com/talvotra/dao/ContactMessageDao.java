package com.talvotra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talvotra.models.ContactMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import app.base.PlayerHolder;
import app.base.StringListConverter;

import java.util.List;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * <p>
 * In this class includes all methods of ContactMessageDao which is used to access the contact models.
 * </p>
 */
public class ContactMessageDao extends AbstractDao<ContactMessage, String> {

    public static final String TABLENAME = "CONTACT_MESSAGE";

    /**
     * Ordinals 0 to 3 must match the column order in createTable and the offsets read in
     * readEntity.
     */
    public static class Properties {
        public final static Property MId = new Property(0, String.class, "mid", true, "MID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property PhoneNumber = new Property(2, String.class, "phone_number", false, "PHONE_NUMBER");
        public final static Property ActiveStatus = new Property(3, String.class, "active_status", false, "ACTIVE_STATUS");
    }

    /**
     * Passed to every attached entity. It stays null when the single-argument constructor is used.
     */
    public PlayerHolder daoSession;


    public ContactMessageDao(DaoConfig config) {
        super(config);
    }

    public ContactMessageDao(DaoConfig config, PlayerHolder daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     *
     * @param db          To which needs create table.
     * @param ifNotExists boolean value.
     */

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MID is a text primary key and cannot be NULL. Both list properties are stored as single
        // TEXT columns.
        db.execSQL("CREATE TABLE " + constraint + "'CONTACT_MESSAGE' (" +
                "'MID' TEXT PRIMARY KEY NOT NULL ," + // 0: mId
                "'NAME' TEXT," + // 1: name
                "'PHONE_NUMBER' TEXT," + // 2: phoneNumberList
                "'ACTIVE_STATUS' TEXT );"); // 3: flyUsersList
    }

    /**
     * Drops the underlying database table.
     *
     * @param db       To which needs drop table.
     * @param ifExists boolean value.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONTACT_MESSAGE'";
        db.execSQL(sql);
    }

    /**
     * {@inheritdoc}
     */
    @Override
    public void attachEntity(ContactMessage entity) {
        super.attachEntity(entity);
        // Gives the entity the session held by this DAO, which is null if none was supplied.
        entity.__setDaoSession(daoSession);
    }

    /**
     * {@inheritdoc}
     */
    @Override
    public String getKey(ContactMessage entity) {
        if (entity != null) {
            return entity.getMid();
        } else {
            return null;
        }
    }

    /**
     * {@inheritdoc}
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * {@inheritdoc}
     */
    @Override
    public String updateKeyAfterInsert(ContactMessage entity, long rowId) {
        // The key is the text mid, not the SQLite row id. rowId is ignored, and the entity is left
        // unchanged.
        return entity.getMid();
    }

    /**
     * {@inheritdoc}
     */
    @Override
    public void bindValues(DatabaseStatement stmt, ContactMessage entity) {
        stmt.clearBindings();

        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(1, mid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        List<String> phoneNumberList = entity.getPhoneNumber();
        // Unlike mid and name, the two lists are bound without a null check. Each one goes through
        // StringListConverter into a single text value.
        stmt.bindString(3, new StringListConverter().convertToDatabaseValue(phoneNumberList));

        List<String> flyUsersList = entity.getActiveStatus();
        stmt.bindString(4, new StringListConverter().convertToDatabaseValue(flyUsersList));
    }

    /**
     * <p>
     * Empty body method.
     * </p>
     *
     * @param stmt   SqliteStatement object.
     * @param entity ContactMessage object.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, ContactMessage entity) {
        // Empty body
    }

    /**
     * {@inheritdoc}
     */
    @Override
    public ContactMessage readEntity(Cursor cursor, int offset) {
        // mid and name are read without an isNull check. A NULL list column becomes a null list
        // instead of being passed to the converter.
        ContactMessage entity = new ContactMessage(
                cursor.getString(offset + 0), // mId
                cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : new StringListConverter().convertToEntityProperty(cursor.getString(offset + 2)), // phoneNumberList
                cursor.isNull(offset + 3) ? null : new StringListConverter().convertToEntityProperty(cursor.getString(offset + 3)) // flyUsersList
        );
        return entity;
    }

    /**
     * {@inheritdoc}
     */
    @Override
    public void readEntity(Cursor cursor, ContactMessage entity, int offset) {
        entity.setMid(cursor.getString(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        // The list columns follow the same rule as in readEntity: NULL stays null and is not
        // converted.
        entity.setPhoneNumber(cursor.isNull(offset + 2) ? null : new StringListConverter().convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setActiveStatus(cursor.isNull(offset + 3) ? null : new StringListConverter().convertToEntityProperty(cursor.getString(offset + 3)));
    }

    /**
     * <p>
     * Returns true when mid is set.
     * </p>
     *
     * @param entity Contact message object.
     * @return boolean value.
     */
    @Override
    public boolean hasKey(ContactMessage entity) {
        // An entity with a mid already has its key, so save updates it instead of inserting.
        return entity.getMid() != null;
    }

    /**
     * {@inheritdoc}
     */
    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

}
