package app.chat.mediapreview;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talvotra.models.MultipleImages;

import f.a.share.model.ChatPayload;

import java.util.List;

/**
 * MediaPagerAdapter class to update view to the ViewPager.
 */
public class MediaPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Only the list for the constructor used is set; the other stays null.
     */
    public List<ChatPayload> items;
    public List<MultipleImages> multipleImages;
    public boolean showMessageMedia;
    public boolean showFileName;
    public String thumbnailPath;
    public boolean pendingRefresh = false;

    /**
     * Constructor for MediaPagerAdapter
     *
     * @param fragmentManager FragmenManager
     * @param items           list of Messages
     */
    public MediaPagerAdapter(FragmentManager fragmentManager, List<ChatPayload> items) {
        super(fragmentManager, 0);
        this.items = items;
        // The second constructor leaves this false, so the multipleImages list is used there.
        showMessageMedia = true;

    }

    /**
     * Constructor for MediaPagerAdapter
     *
     * @param fragmentManager   fragmentManager
     * @param multipleImages    list of images
     * @param fitToScreen       fit to screen
     * @param thumbnailImageUrl thumbnail image url
     */
    public MediaPagerAdapter(FragmentManager fragmentManager, List<MultipleImages> multipleImages,
                             boolean fitToScreen, String thumbnailImageUrl) {
        super(fragmentManager, 0);
        this.multipleImages = multipleImages;
        this.showFileName = fitToScreen;
        this.thumbnailPath = thumbnailImageUrl;
    }

    @Override
    public int getCount() {
        if (showMessageMedia) {
            if(pendingRefresh){
                // Cleared before notifyDataSetChanged() is called, so it runs once for each time the flag is set.
                pendingRefresh = false;
               notifyDataSetChanged();
            }
            return items.size();
        } else {
            return multipleImages.size();
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (showMessageMedia) {
            // Passing the total lets each page show its own counter, e.g. index 2 of 5 items shows
            // "3/5".
            fragment = MediaPreviewFragment.newInstance(items.get(position), true,
                    position, items.size());
        } else {
            // Image pages get no position or total, so those stay 0 in the fragment.
            fragment = MediaPreviewFragment.newInstance(multipleImages.get(position),
                    false, showFileName, thumbnailPath);
        }
        return fragment;
    }

}
