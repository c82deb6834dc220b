/*
 * Gives a view pager one MediaPreviewFragment per message, passing the Message in by assigning the
 * fragment's field. Page count follows the size of the list.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talvotra.model.Message;

import app.settings.MediaPreviewFragment;

import java.util.List;

/**
 * to load the media messages into view pagers.
 */
public class MediaPagerAdapter extends FragmentStatePagerAdapter {

    public final List<Message> messages;

    public MediaPagerAdapter(FragmentManager fragmentManager, List<Message> pagerImages) {
        // Behavior 0 is FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT.
        super(fragmentManager, 0);
        messages = pagerImages;
    }

    @Override
    public Fragment getItem(int position) {
        Message message = messages.get(position);
        MediaPreviewFragment mediaPreviewFragment = new MediaPreviewFragment();
        mediaPreviewFragment.message = message;
        return mediaPreviewFragment;
    }

    @Override
    public int getCount() {
        return messages.size();
    }
}
