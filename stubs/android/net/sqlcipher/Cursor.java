/*
 * Stand-in for SQLCipher for Android (net.sqlcipher), whose native library does not load on the
 * JVM host (Robolectric). The database is plain SQLite through android.database.sqlite; the
 * passphrase is accepted and not applied. Only the members that greenDAO and the app call.
 */
package net.sqlcipher;

/** A cursor over a database opened through the stand-in. */
public interface Cursor extends android.database.Cursor {
}
