package app.home.ui;

/**
 * Home screen contract: lock and unlock the navigation drawer.
 */
public interface HomeView {
    void lockDrawer();

    void unlockDrawer();
}
