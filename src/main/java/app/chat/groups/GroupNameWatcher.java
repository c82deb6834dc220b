package app.chat.groups;

import android.text.Editable;
import android.text.TextWatcher;

import com.misarel.activities.NewGroupActivity;

import app.call.EmojiKeyboardController;

/**
 * Validation for group name character limit
 *
 */
public class GroupNameWatcher implements TextWatcher {

    public String previousText;

    public final NewGroupActivity activity;

    public GroupNameWatcher(NewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        // The limit is 25 code points, so an emoji counts as one. For example, 26 code points give
        // -1 and the text is reverted.
        int size = 25 - EmojiKeyboardController.countCodePoints(activity.groupNameEdit.getText().toString());
        activity.sizeTextView.setText(String.valueOf(size));
        if (EmojiKeyboardController.countCodePoints(activity.groupNameEdit.getText().toString()) > 25) {
            // The revert re-enters this watcher, and previousText (captured in beforeTextChanged)
            // is at most 25 code points, so it stops there.
            activity.groupNameEdit.setText(previousText);
            // setSelection takes UTF-16 length, not a code point count, so the cursor lands at the
            // true end.
            activity.groupNameEdit.setSelection(activity.groupNameEdit.getText().toString().length());
        }
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int start,
                                        final int count, final int after) {
        previousText = String.valueOf(charSequence);
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int start,
                                    final int before, final int count) {
    }
}
