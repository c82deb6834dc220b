package f.a.chat.presenter;

/**
 * MediaPresenter
 * This interface holds the media related callbacks.
 */
public interface MediaPresenter {
}
