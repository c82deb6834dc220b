/* Stand-in for SQLCipher for Android: see net.sqlcipher.Cursor. */
package net.sqlcipher;

/** Wraps a framework cursor as a net.sqlcipher.Cursor. */
public class CursorWrapper extends android.database.CursorWrapper implements Cursor {
    public CursorWrapper(android.database.Cursor cursor) {
        super(cursor);
    }
}
