package app.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.misarel.views.CircularImageView;

import app.chat.DrawableIds;
import androidx.core.content.ContextCompat;
import app.ui.voice.AvatarFactory;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

/**
 * TextWatcher to read the input changes in edit box
 */
@Metadata(d1 = "\0%\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\r\n\0\n\u0002\u0010\b\n\u0002\b\u0005*\u0001\0\b\n\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H\u0016J(\u0010\u0006\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\t2\u0006\u0010\u000b\u001a\u00020\tH\u0016J(\u0010\f\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\r\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\tH\u0016\u00a8\u0006\u000e", d2 = {"com/misarel/fragments/MyProfileFragment$textWatcher$1", "Landroid/text/TextWatcher;", "afterTextChanged", "", "s", "Landroid/text/Editable;", "beforeTextChanged", "", "start", "", "count", "after", "onTextChanged", "before", "appchat_release"}, mv = {1, 1, 16})
public final class ProfileNameWatcher implements TextWatcher {
    public final MyProfileFragment profileFragment;
    public final EditText nameInput;

    public ProfileNameWatcher(MyProfileFragment fragment, EditText editText) {
        this.profileFragment = fragment;
        this.nameInput = editText;
    }

    public void afterTextChanged(Editable s) {
        Intrinsics.checkParameterIsNotNull(s, "s");
        Handler handler = this.profileFragment.handler;
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (profileFragment.userImgUrl.length() == 0) {
                        MyProfileFragment fragment = profileFragment;
                        CircularImageView pictureImage = fragment.profilePictureImage;
                        if (pictureImage == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("profilePictureImage");
                            throw null;
                        }
                        pictureImage.setImageDrawable(fragment.icon);
                    }
                }
            }, 0);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        AvatarFactory avatarFactory;
        Drawable drawable;
        Intrinsics.checkParameterIsNotNull(s, "s");
        // Trim leading and trailing whitespace of the entered name
        CharSequence text = this.nameInput.getText().toString();
        int startIndex = 0;
        int endIndex = text.length() - 1;
        int startFound = 0;
        while (startIndex <= endIndex) {
            boolean match = text.charAt(startFound != 0 ? endIndex : startIndex) <= ' ';
            if (startFound != 0) {
                if (!match) {
                    break;
                }
                endIndex--;
            } else if (!match) {
                startFound = 1;
            } else {
                startIndex++;
            }
        }
        String prefixTxt = text.subSequence(startIndex, endIndex + 1).toString();
        MyProfileFragment myProfileFragment = this.profileFragment;
        if (count == 1 && !prefixTxt.isEmpty()) {
            avatarFactory = this.profileFragment.avatarFactory;
            if (avatarFactory == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            drawable = avatarFactory.createBlueAvatar(prefixTxt);
        } else if (prefixTxt.isEmpty() && this.profileFragment.getContext() != null) {
            Context context = this.profileFragment.getContext();
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            drawable = ContextCompat.getDrawable(context, DrawableIds.custom_profile_drawable);
        } else {
            avatarFactory = this.profileFragment.avatarFactory;
            if (avatarFactory == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            drawable = avatarFactory.createBlueAvatar(prefixTxt);
        }
        myProfileFragment.icon = drawable;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Intrinsics.checkParameterIsNotNull(s, "s");
    }
}
