/*
 * Forwards a follow-button tap to the adapter's listener as onFollowClick, using the user captured
 * when the row was bound. The listener is read at click time.
 */
package app.search;

import android.view.View;

import app.user.model.UserProfile;

public class UserClickListener implements View.OnClickListener {

    public final SearchUserAdapter adapter;
    public final UserProfile user;

    public UserClickListener(SearchUserAdapter adapter, UserProfile user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onFollowClick(this.user);
    }
}
