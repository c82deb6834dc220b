package app.di.modules;

/**
 * Dagger module whose factories provide the database manager holders.
 */
public final class DatabaseModule {
}
