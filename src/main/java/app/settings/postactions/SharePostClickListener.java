/*
 * Share action for a row. It renders the row's view tree to a bitmap and saves it as a timestamped
 * JPEG in the app cache. When a network is available, it opens ChatMainFragment with the post's
 * slug and that file path in its arguments. Offline, the settings activity's showError runs
 * instead.
 */
package app.settings.postactions;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import app.constants.AppConstants;
import app.contacts.sync.AvatarHelper;
import app.contacts.sync.CardHighlighter;
import app.feed.model.MyAllPost;

import com.dralelix.wakanda.ui.Settings.all_post.MyAllPostAdapter;
import com.dralelix.wakanda.ui.Settings.all_post.MyAllPostFragment;
import com.dralelix.wakanda.ui.home.chat.ChatMainFragment;

import app.util.NetworkUtils;

public class SharePostClickListener implements View.OnClickListener {
    public final MyAllPostAdapter adapter;
    public final MyAllPostAdapter.MyAllPostViewHolder holder;
    public final MyAllPost post;

    public SharePostClickListener(MyAllPostAdapter adapter, MyAllPostAdapter.MyAllPostViewHolder holder, MyAllPost post) {
        this.adapter = adapter;
        this.holder = holder;
        this.post = post;
    }

    @Override
    public void onClick(View view) {
        // getRootView captures the top of the hierarchy the row sits in, not only the row itself.
        Bitmap bitmap = CardHighlighter.getInstance().getBitmapFromView(holder.parentRelativeLayout.getRootView());
        // Example: millis 123456 gives <cacheDir>/post123456.jpg, so repeated shares write
        // separate files.
        String screenshotPath = adapter.context.getCacheDir() + "/post" + System.currentTimeMillis() + ".jpg";
        // The file is written before the network check, so it exists even when the offline branch
        // runs.
        AvatarHelper.getInstance().saveBitmap(bitmap, screenshotPath);

        String text = post.slug;
        MyAllPostAdapter.PostActionListener listener = adapter.listener;
        // The click throws ClassCastException unless the adapter's listener is a
        // MyAllPostFragment.
        MyAllPostFragment fragment = ((MyAllPostFragment) listener);
        if (NetworkUtils.isNetworkAvailable(fragment.context)) {
            Bundle bundle = new Bundle();
            bundle.putString(AppConstants.SLUG_KEY, text);
            bundle.putString(AppConstants.SCREENSHOT_PATH, screenshotPath);
            fragment.settingsActivity.addFragment(new ChatMainFragment(), false, bundle);
        } else {
            fragment.settingsActivity.showError();
        }
    }
}
