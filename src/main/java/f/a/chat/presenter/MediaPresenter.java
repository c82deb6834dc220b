package f.a.chat.presenter;

import android.content.Intent;

/**
 * MediaPresenter
 * This interface holds the media related callbacks.
 */
public interface MediaPresenter {

    /** Sets the screen the presenter reports to. */
    void attachView(ChatView view);

    /** Reads whether the contact has blocked the user (the "BlockedMe" extra). */
    void setBlocked(Intent intent);

    /** Loads the contact named by the "roster_jid" extra and shows it on the view. */
    void setRoster(Intent intent);

    /** Toggles the contact's mute through the view. */
    void muteOption();
}
