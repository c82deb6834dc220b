package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.misarel.views.CustomTextView;

import app.chat.R;

/**
 * Holder for Audio in chat screen.
 *
 */
public class AudioHolder extends FavouriteMessageHolder {

    /**
     * Audio row view in chat.
     */
    public View audioRowView;

    /**
     * Show space in audio in chat.
     */
    public View spaceView;

    /**
     * Audio time in chat.
     */
    public CustomTextView timeText;

    /**
     * Audio duration in chat.
     */
    public CustomTextView durationText;

    /**
     * Retry Audio in chat.
     */
    public ImageView retryImage;

    /**
     * Action on Audio in chat.
     */
    public ImageView actionImage;

    /**
     * Upload progress bar in Audio in chat.
     */
    public ProgressBar uploadProgress;

    /**
     * Seek Bar in Audio in chat.
     */
    public SeekBar seekBar;

    /**
     * Secondary Seek Bar in Audio in chat.
     */
    public SeekBar seekBarSecondary;

    /**
     * Cancel Audio upload in chat.
     */
    public ImageView cancelImage;

    /**
     * Favorite Audio in chat.
     */
    public ImageView favoriteImage;

    /**
     * Favorite Audio in chat.
     */
    public ImageView favoriteIcon;

    /**
     * forward audio.
     */
    public ImageView forwardImage;

    /**
     * Audio Status image in chat.
     */
    public ImageView audioStatusImage;

    /**
     * Constructor of AudioHolder.
     *
     * @param itemView view.
     */
    public AudioHolder(View itemView) {
        // Fields are not final, so subclasses can assign views after this constructor, as
        // AudioStatusHolder does with audioStatusImage. Any id the inflated layout lacks leaves
        // its field null, so each audio layout variant may fill a different subset.
        super(itemView);
        audioRowView = itemView.findViewById(R.id.row_chat_audio);
        spaceView = itemView.findViewById(R.id.space_view);
        timeText = itemView.findViewById(R.id.text_audio_time);
        durationText = itemView.findViewById(R.id.text_audio_duration);
        retryImage = itemView.findViewById(R.id.view_retry);
        actionImage = itemView.findViewById(R.id.image_audio_action);
        uploadProgress = itemView.findViewById(R.id.progress_audio_upload);
        seekBar = itemView.findViewById(R.id.seek_audio_progress);
        cancelImage = itemView.findViewById(R.id.image_audio_cancel);
        favoriteImage = itemView.findViewById(R.id.image_audio_favorite);
        favoriteIcon = itemView.findViewById(R.id.image_audio_favorite);
        seekBarSecondary = itemView.findViewById(R.id.seek_audio_progress);
        forwardImage = itemView.findViewById(R.id.send_img_forward);

    }
}
