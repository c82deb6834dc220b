/*
 * Caps a group or broadcast name at 25 characters, as counted by
 * EmojiKeyboardController.countCodePoints, and shows how many remain. beforeTextChanged saves the
 * text before each edit. afterTextChanged then updates the counter and, when an edit goes past 25,
 * puts the saved text back.
 */
package app.chat.groups;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.misarel.activities.NewBroadcastActivity;
import com.misarel.activities.NewGroupActivity;

import app.call.EmojiKeyboardController;

/**
 * Validation for group name character limit
 *
 */
public class GroupNameWatcher implements TextWatcher {

    /**
     * Text from before the latest edit, restored when that edit goes over the limit.
     */
    public String previousText;

    public final EditText nameEdit;

    public final TextView sizeText;

    public GroupNameWatcher(NewGroupActivity activity) {
        this(activity.groupNameEdit, activity.sizeTextView);
    }

    public GroupNameWatcher(NewBroadcastActivity activity) {
        this(activity.nameEdit, activity.sizeCounter);
    }

    private GroupNameWatcher(EditText nameEdit, TextView sizeText) {
        this.nameEdit = nameEdit;
        this.sizeText = sizeText;
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        // The remaining count can go negative for a moment: 27 counted characters show -2 until
        // the text is restored.
        int size = 25 - EmojiKeyboardController.countCodePoints(nameEdit.getText().toString());
        sizeText.setText(String.valueOf(size));
        if (EmojiKeyboardController.countCodePoints(nameEdit.getText().toString()) > 25) {
            nameEdit.setText(previousText);
            // Uses the String length rather than the code point count because selection offsets
            // are in chars; this puts the cursor at the end of the restored text.
            nameEdit.setSelection(nameEdit.getText().toString().length());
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
