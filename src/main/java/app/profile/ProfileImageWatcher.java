/*
 * Keeps the profile avatar in step with the name text. Each text change rebuilds
 * activity.profileImage, then afterTextChanged reloads the circular image view from userImgUrl
 * with that drawable as placeholder. The watcher writes state it shares with the activity, so
 * profileImageLoader must be set before the text changes.
 */
package app.profile;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.content.res.AppCompatResources;

import com.misarel.views.CustomTextView;
import com.talvotra.utils.MediaUtils;

import app.chat.DrawableIds;

/**
 * This is to load or create the default avatar
 */

public class ProfileImageWatcher implements TextWatcher {

    public final CustomTextView textView;

    public final ProfileBaseActivity activity;

    /**
     * Instantiates a new Profile image watcher.
     *
     * @param activity the activity
     * @param textView the text view
     */
    public ProfileImageWatcher(ProfileBaseActivity activity, CustomTextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String alphabet = textView.getText().toString().trim();
        // A single inserted character and the final fallback both build a letter avatar from the
        // trimmed text; only empty text with a non-null application context gets the stock profile
        // drawable.
        if (count == 1) {
            activity.profileImage = activity.profileImageLoader.createBlueAvatar(alphabet);
        } else if (alphabet.isEmpty() && activity.getApplicationContext() != null) {
            activity.profileImage = AppCompatResources.getDrawable(activity.
                    getApplicationContext(), DrawableIds.profile_img);
        } else {
            activity.profileImage = activity.profileImageLoader.createBlueAvatar(alphabet);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Posting with zero delay defers the reload to a later pass of the current thread's
        // looper, after the text change has finished.
        new Handler().postDelayed(() -> {
            activity.userCircularImageView.setImageDrawable(null);
            Context applicationContext = activity.getApplicationContext();
            MediaUtils.loadImageWithGlideSecure(applicationContext, activity.userImgUrl, activity.
                    userCircularImageView, activity.profileImage);
        }, 0);
    }
}
