package app.di.modules;

/**
 * This is the dagger module class where all application
 * level objects are instantiated and provided to the dagger
 */
public final class ApplicationModule {
}
