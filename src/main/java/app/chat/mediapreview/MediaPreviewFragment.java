/*
 * Shows one page of a media pager, either a chat payload or a MultipleImages picture, chosen by
 * isMessageItem. The factory methods write public fields on a new fragment, and onViewCreated
 * reads those fields to bind the inflated views. Image and video captions load a picture from
 * item.messageId. Other captions show a file card whose icon is picked from the file name. For
 * pictures, the fitToScreen flag decides between a cropped thumbnail with a play button and a
 * whole, centred image. Tapping play opens the same source the page displays.
 */
package app.chat.mediapreview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.misarel.views.CustomTextView;
import com.talvotra.models.MultipleImages;
import com.talvotra.utils.MediaUtils;
import com.talvotra.utils.Utils;

import app.chat.R;
import f.a.share.model.ChatPayload;

/**
 * A simple {@link Fragment} subclass.
 */
public class MediaPreviewFragment extends Fragment implements View.OnClickListener {

    public AppCompatImageView imageView;
    public AppCompatImageView playButton;
    public ChatPayload  item;
    public MultipleImages image;
    public boolean isMessageItem;
    public String filePath;
    public boolean fitToScreen;
    public String imageUrl;
    /**
     * position is zero-based and total is the page count; the counter shows position + 1.
     */
    public int position, total;
    public CustomTextView fileName;
    public RelativeLayout fileLayout;
    public AppCompatImageView fileImage;
    public AppCompatTextView counterText;

    public MediaPreviewFragment() {
        // Only the picture factory changes fitToScreen, so chat pages keep it false.
        fitToScreen = false;
    }

    /**
     * Factory method to create new instance of Fragment for viewpager.
     *
     * @param message will contain reference to message
     * @param pos     will contain the position
     * @param total   will contain the totalCount
     *
     * @return will return the Fragment parameter
     */
    public static MediaPreviewFragment newInstance(ChatPayload message, boolean show,
                                                   int pos, int total) {
        // MediaPagerAdapter passes show as true here, so these pages take the chat payload branch
        // in onViewCreated.
        final MediaPreviewFragment fragment = new MediaPreviewFragment();
        fragment.item = message;
        fragment.isMessageItem = show;
        fragment.position = pos;
        fragment.total = total;

        return fragment;
    }

    /**
     * Factory method to create new instance of Fragment for image.
     *
     * @param image Image uri
     * @param fitToScreen Fit image to screen flag
     * @param imageUrl Url for downloading remote image
     *
     * @return fragment instance
     */
    public static MediaPreviewFragment newInstance(MultipleImages image,
                                                   boolean show, boolean fitToScreen, String imageUrl) {
        // This factory leaves item null and position and total at 0, which is why picture pages
        // hide the counter.
        final MediaPreviewFragment fragment = new MediaPreviewFragment();
        fragment.image = image;
        fragment.fitToScreen = fitToScreen;
        fragment.imageUrl = imageUrl;
        fragment.isMessageItem = show;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, and its children are looked
        // up later in onViewCreated.
        return inflater.inflate(R.layout.fragment_selected_media_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = view.findViewById(R.id.img);
        playButton = view.findViewById(R.id.play);
        fileLayout = view.findViewById(R.id.fileLayout);
        fileName = view.findViewById(R.id.fileName);
        fileImage = view.findViewById(R.id.fileImage);
        counterText = view.findViewById(R.id.filesCount);

        // For example, position 2 with total 5 shows "3/5".
        counterText.setText((position + 1) + "/" + total);
        // Picture pages have no position or total: they show no counter.
        counterText.setVisibility(isMessageItem ? View.VISIBLE : View.GONE);
        if (isMessageItem) {
            // item.caption must be non-null, because switching on a null String throws
            // NullPointerException. Any caption other than "image" or "video" takes the file card
            // branch.
            switch (item.caption) {
                case "image":
                    showImage(false);
                    break;
                case "video":
                    showImage(true);
                    break;
                default:
                    fileLayout.setVisibility(View.VISIBLE);
                    fileName.setText(item.chatType);
                    imageView.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);

                    // The icon is chosen by substring, and the first match in the order xls, doc,
                    // ppt, pdf, txt wins. For example, "report.docx" contains "doc" and gets the
                    // docs icon. fileName must be non-null.
                    String fileType = item.fileName;

                    if (fileType.contains("xls")) {
                        fileImage.setImageResource(R.drawable.share_xls);
                    } else if (fileType.contains("doc")) {
                        fileImage.setImageResource(R.drawable.docs);
                    } else if (fileType.contains("ppt")) {
                        fileImage.setImageResource(R.drawable.ic_ppt);
                    } else if (fileType.contains("pdf")) {
                        fileImage.setImageResource(R.drawable.share_pdf);
                    } else if (fileType.contains("txt")) {
                        fileImage.setImageResource(R.drawable.ic_txt);
                    } else {
                        // A file with none of the known extensions gets the audio logo only when
                        // its caption is "audio", and the generic file icon otherwise.
                        if (item.caption.equals("audio")) {
                            fileImage.setImageResource(R.drawable.audio_logo);
                        } else {
                            fileImage.setImageResource(R.drawable.share_file);
                        }
                    }
                    break;
            }
        } else {

            // filePath is stored in a field so onClick can open the same file later.
            filePath = Utils.returnEmptyStringIfNull(image.getImagePath());
            // The thumbnail view loads imageUrl unless it is empty, then falls back to filePath.
            // imageUrl must be non-null because isEmpty is called on it.
            if (!fitToScreen) {
                playButton.setVisibility(View.VISIBLE);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                MediaUtils.loadImageWithGlide(getContext(), imageUrl.isEmpty() ? filePath : imageUrl,
                        imageView, R.drawable.ic_image_placeholder);
                playButton.setOnClickListener(this);
            } else {
                // The fit-to-screen view loads only filePath and ignores imageUrl. It sets no play
                // listener, so taps do nothing here.
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                MediaUtils.loadImageWithGlide(getContext(), filePath, imageView, R.drawable.ic_image_placeholder);
            }
        }

    }

    /**
     * Shows image.
     *
     * @param showPlay whether play icon should be shown
     */
    public void showImage(final boolean showPlay) {
        // The file card is hidden because the image view is used instead. The play button and its
        // listener appear only for video.
        fileLayout.setVisibility(View.GONE);
        if (showPlay) {
            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(this);
        } else {
            playButton.setVisibility(View.GONE);
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // messageId is used as the image source, and onClick opens the same value for chat items.
        MediaUtils.loadImageWithGlide(getContext(), item.messageId, imageView, R.drawable.ic_image_placeholder);
    }

    @Override
    public void onClick(View view) {
        // Only the play button is handled. Chat items open item.messageId and pictures open
        // filePath.
        if (view.getId() == R.id.play) {
            if (isMessageItem) {
                MediaUtils.openMediaFile(getContext(), item.messageId);
            } else {
                MediaUtils.openMediaFile(getContext(), filePath);
            }
        }
    }
}
