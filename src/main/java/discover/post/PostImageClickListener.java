/*
 * Opens the fragment's images in a full-screen dialog when an image in the media grid is tapped.
 * The dialog's ViewPager is filled with the fragment's imageUrls, and its close icon gets a
 * DialogDismissListener.
 */
package discover.post;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.dralelix.wakanda.R;
import com.dralelix.wakanda.ui.home.discover_detailed_fragment.DiscoverViewPostFragment;
import com.dralelix.wakanda.utils.widgets.multiple_image_grid.MediaView;

import java.util.List;

public class PostImageClickListener implements MediaView.OnImageClickListener {
    public final DiscoverViewPostFragment fragment;

    public PostImageClickListener(DiscoverViewPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageClick(View v, int position) {
        androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
        List<String> imageUrls = fragment.imageUrls;
        // A new dialog is built on every tap, and the tapped position is not used, so the pager
        // starts on its first page.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // 1 hides the title bar
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.image_view_dial);
        ((ViewPager) dialog.findViewById(R.id.view_pager)).setAdapter(new DiscoverViewPostFragment.ImageSliderAdapter(activity, imageUrls));
        ((ImageView) dialog.findViewById(R.id.img_close)).setOnClickListener(new DialogDismissListener(fragment, dialog));
        dialog.show();
    }
}
