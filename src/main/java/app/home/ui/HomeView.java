package app.home.ui;

/**
 * Home screen contract: show the content and set up the presenter.
 */
public interface HomeView {
    void showContent();

    void createPresenter();
}
