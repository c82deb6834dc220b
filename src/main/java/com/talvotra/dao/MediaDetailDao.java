/*
 * Maps MediaDetail objects to rows of the MEDIA_DETAIL table through greenDAO's AbstractDao, keyed
 * by the string mid. The nested Properties ordinals, the column order in createTable, the bind
 * indexes in bindValues and the cursor offsets in both readEntity methods all follow one layout,
 * so a column added or moved must change in all four places together. Writes go entity to
 * bindValues to a statement. Reads go cursor to readEntity to a new or existing entity, and
 * attachEntity then gives that entity the session held by this DAO.
 */
package com.talvotra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talvotra.models.MediaDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import app.base.PlayerHolder;

import org.greenrobot.greendao.internal.DaoConfig;

public class MediaDetailDao extends AbstractDao<MediaDetail, String> {

    public static final String TABLENAME = "MEDIA_DETAIL";

    /** Properties of entity MediaDetail.*/
    public static class Properties {
        /**
         * Each Property gives an ordinal, a Java type, a property name, a primary-key flag and a
         * column name. The ordinal is the delta added to the cursor offset in readEntity, and the
         * ordinal plus one is the bind index in bindValues, because SQLite parameters start at 1.
         * Only MId is flagged as the primary key.
         */
        public final static Property MId = new Property(0, String.class, "mid", true, "MID");
        public final static Property Duration = new Property(1, String.class, "duration", false, "DURATION");
        public final static Property FileSize = new Property(2, String.class, "file_size", false, "FILE_SIZE");
        public final static Property FileType = new Property(3, String.class, "file_type", false, "FILE_TYPE");
        public final static Property FileUrl = new Property(4, String.class, "file_url", false, "FILE_URL");
        /**
         * Both flags are declared Long, but readEntity reads them with getInt and puts 0 in place
         * of NULL, so an entity read back never carries null here.
         */
        public final static Property IsDownloaded = new Property(5, Long.class, "is_downloaded", false, "IS_DOWNLOADED");
        public final static Property IsUploading = new Property(6, Long.class, "is_uploading", false, "IS_UPLOADING");
        public final static Property LocalPath = new Property(7, String.class, "local_path", false, "LOCAL_PATH");
        public final static Property ThumbImage = new Property(8, String.class, "thumb_image", false, "THUMB_IMAGE");
        public final static Property Caption = new Property(9, String.class, "caption", false, "CAPTION");
        public final static Property FileName = new Property(10, String.class, "fileName", false, "FILE_NAME");
        public final static Property ProgressStatus = new Property(11, String.class, "progressStatus", false, "PROGRESS_STATUS");
        public final static Property DataTransferred = new Property(12, String.class, "dataTransferred", false, "DATA_TRANSFERRED");
        /**
         * Stored as INTEGER 1 or 0. bindValues always writes one of the two, and readEntity turns
         * NULL or 0 into false.
         */
        public final static Property IsMultipleShare = new Property(13, Boolean.class, "isMultipleShare", false,
                "IS_MULTIPLE_SHARE");
        public final static Property UsersJIDForShare = new Property(14, String.class, "usersJIDForShare", false, "USERS_JID_FOR_SHARE");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes that null
     * to every entity.
     */
    public PlayerHolder daoSession;

    public MediaDetailDao(DaoConfig config) {
        super(config);
    }

    /**
     * Hands the session to greenDAO and also keeps it here, because attachEntity needs it.
     */
    public MediaDetailDao(DaoConfig config, PlayerHolder daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running this against an existing table does nothing instead of
        // failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here is the layout used by every bind and read index below. MID is TEXT
        // PRIMARY KEY NOT NULL, so each row needs a non-null, unique mid.
        db.execSQL("CREATE TABLE " + constraint + "'MEDIA_DETAIL' (" + //
                "'MID' TEXT PRIMARY KEY NOT NULL ," + // 0: mid
                "'DURATION' TEXT," + // 1: duration
                "'FILE_SIZE' TEXT," + // 2: file_size
                "'FILE_TYPE' TEXT," + // 3: file_type
                "'FILE_URL' TEXT," + // 4: file_url
                "'IS_DOWNLOADED' INTEGER DEFAULT(0)," + // 5: is_downloaded
                "'IS_UPLOADING' INTEGER DEFAULT(0)," + // 6: is_uploading
                "'LOCAL_PATH' TEXT," + // 7: local_path
                "'THUMB_IMAGE' TEXT," + // 8: thumb_image
                "'CAPTION' TEXT," + // 9: caption
                "'FILE_NAME' TEXT," + // 10: fileName
                "'PROGRESS_STATUS' TEXT," + // 11: progressStatus
                "'DATA_TRANSFERRED' TEXT," + // 12: dataTransferred
                "'IS_MULTIPLE_SHARE' INTEGER DEFAULT(0)," + // 13: isMultipleShare
                "'USERS_JID_FOR_SHARE' TEXT" + // 14: usersJIDForShare
                " );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MEDIA_DETAIL'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, MediaDetail entity) {
        // Bindings on a prepared statement last across executions. Clearing them first means a
        // field that is null now is stored as NULL rather than as the previous entity's value,
        // because unbound parameters are NULL in SQLite.
        stmt.clearBindings();

        // A null mid is left unbound, so the insert writes NULL into the NOT NULL key column and
        // is rejected.
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(1, mid);
        }

        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(2, duration);
        }

        String file_size = entity.getFileSize();
        if (file_size != null) {
            stmt.bindString(3, file_size);
        }

        String file_type = entity.getFileType();
        if (file_type != null) {
            stmt.bindString(4, file_type);
        }

        String file_url = entity.getFileUrl();
        if (file_url != null) {
            stmt.bindString(5, file_url);
        }

        // These two are bound with no null check, so each insert supplies a value and the
        // DEFAULT(0) in createTable never takes effect for rows written here.
        stmt.bindLong(6, entity.getIsDownloaded());
        stmt.bindLong(7, entity.getIsUploading());

        String local_path = entity.getLocalPath();
        if (local_path != null) {
            stmt.bindString(8, local_path);
        }

        String thumb_image = entity.getThumbImage();
        if (thumb_image != null) {
            stmt.bindString(9, thumb_image);
        }

        String caption = entity.getCaption();
        if (caption != null) {
            stmt.bindString(10, caption);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(11, fileName);
        }
        String progressStatus = entity.getProgressStatus();
        if (progressStatus != null) {
            stmt.bindString(12, progressStatus);
        }

        String dataTransferred = entity.getDataTransferred();
        if (dataTransferred != null) {
            stmt.bindString(13, dataTransferred);
        }

        // For example, true binds 1 and false binds 0, so this column is never NULL for rows
        // written here.
        stmt.bindLong(14, entity.isMultipleShare() ? 1l: 0l);

        String usersJIDForShare = entity.getUsersJIDForShare();
        if (usersJIDForShare != null) {
            stmt.bindString(15, usersJIDForShare);
        }
    }

    @Override
    public void bindValues(SQLiteStatement stmt, MediaDetail entity) {
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 of this table, so it is read at the caller's offset with no shift.
        return cursor.isNull(offset + 0)? null: cursor.getString(offset + 0);
    }

    @Override
    public void attachEntity(MediaDetail entity) {
        super.attachEntity(entity);
        // Runs after the superclass hook, so every MediaDetail handed out through this DAO carries
        // the session it was built with.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String getKey(MediaDetail entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getMid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MediaDetail entity) {
        // Unlike getKey, this dereferences the entity and so expects a non-null one.
        return entity.getMid() != null;
    }

    @Override
    public boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh existing MediaDetail objects in place, which the
        // three-argument readEntity below supports by overwriting every field.
        return true;
    }

    @Override
    public MediaDetail readEntity(Cursor cursor, int offset) {
        // The offset lets this read a MediaDetail that starts partway through a wider cursor row.
        // mid is read without a null check because its column is NOT NULL. For isMultipleShare, a
        // stored 1 gives true, while NULL gives false because the short-circuit skips getShort.
        MediaDetail entity = new MediaDetail( //
          cursor.getString(offset + 0), // mid
                cursor.isNull(offset + 1)? null: cursor.getString(offset + 1), // duration
                cursor.isNull(offset + 2)? null: cursor.getString(offset + 2), // file_size
                cursor.isNull(offset + 3)? null: cursor.getString(offset + 3), // file_type
                cursor.isNull(offset + 4)? null: cursor.getString(offset + 4), // file_url
                cursor.isNull(offset + 5)? 0: cursor.getInt(offset + 5), // is_downloaded
                cursor.isNull(offset + 6)? 0: cursor.getInt(offset + 6), // is_uploading
                cursor.isNull(offset + 7)? null: cursor.getString(offset + 7), // local_path
                cursor.isNull(offset + 8)? null: cursor.getString(offset + 8), // thumb_image
                cursor.isNull(offset + 9)? null: cursor.getString(offset + 9), // caption
                cursor.isNull(offset + 10)? null: cursor.getString(offset + 10), // fileName
                cursor.isNull(offset + 11)? null: cursor.getString(offset + 11), //progressStatus,
                cursor.isNull(offset + 12)? null: cursor.getString(offset + 12), // dataTransferred
                !cursor.isNull(offset + 13) && cursor.getShort(offset + 13) != 0, // isMultipleShare
                cursor.isNull(offset + 14)? null: cursor.getString(offset + 14) // usersJIDForShare

        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MediaDetail entity, int offset) {
        // Mirrors the constructor-based readEntity field by field and in the same order. Every
        // setter runs, so stale values in the entity are replaced, including with null.
        entity.setMid(cursor.getString(offset + 0));
        entity.setDuration(cursor.isNull(offset + 1)? null: cursor.getString(offset + 1));
        entity.setFileSize(cursor.isNull(offset + 2)? null: cursor.getString(offset + 2));
        entity.setFileType(cursor.isNull(offset + 3)? null: cursor.getString(offset + 3));
        entity.setFileUrl(cursor.isNull(offset + 4)? null: cursor.getString(offset + 4));
        entity.setIsDownloaded(cursor.isNull(offset + 5)? 0: cursor.getInt(offset + 5));
        entity.setIsUploading(cursor.isNull(offset + 6)? 0: cursor.getInt(offset + 6));
        entity.setLocalPath(cursor.isNull(offset + 7)? null: cursor.getString(offset + 7));
        entity.setThumbImage(cursor.isNull(offset + 8)? null: cursor.getString(offset + 8));
        entity.setCaption(cursor.isNull(offset + 9)? null: cursor.getString(offset + 9));
        entity.setFileName(cursor.isNull(offset + 10)? null: cursor.getString(offset + 10));
        entity.setProgressStatus(cursor.isNull(offset + 11)? null: cursor.getString(offset + 11));
        entity.setDataTransferred(cursor.isNull(offset + 12)? null : cursor.getString(offset + 12));
        entity.setMultipleShare(!cursor.isNull(offset + 13) && cursor.getShort(offset + 13) != 0);
        entity.setUsersJIDForShare(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    public String updateKeyAfterInsert(MediaDetail entity, long rowId) {
        // The key is the mid string chosen before the insert, so the SQLite rowId is ignored and
        // the existing mid is returned.
        return entity.getMid();
    }

}
