package app.adapter;

import androidx.fragment.app.Fragment;

import com.talvotra.model.Message;

import app.settings.MediaPreviewFragment;

import java.util.List;

import r.o.d.q_2;
import r.o.d.y_2;

/**
 * to load the media messages into view pagers.
 */
public class MediaPagerAdapter extends y_2 {

    /**
     * Held by reference, not copied.
     */
    public final List<Message> messages;

    /**
     * 0 is passed unchanged to the superclass constructor.
     */
    public MediaPagerAdapter(q_2 fragmentManager, List<Message> pagerImages) {
        super(fragmentManager, 0);
        messages = pagerImages;
    }

    @Override
    public Fragment c(int position) {
        Message message = messages.get(position);
        MediaPreviewFragment mediaPreviewFragment = new MediaPreviewFragment();
        mediaPreviewFragment.message = message;
        return mediaPreviewFragment;
    }

    @Override
    public int a() {
        return messages.size();
    }
}
