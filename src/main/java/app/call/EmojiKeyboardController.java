package app.call;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.chat.DrawableIds;
import app.chat.IdRes;
import io.github.rockerhieu.emojicon.EmojiconsFragment;

/**
 * Chat Emoji keyboard opening and closing.
 */
public class EmojiKeyboardController {

    public final View emojiContainer;
    public final FragmentManager fragmentManager;

    public final InputMethodManager inputMethodManager;
    public boolean emojiAdded = false;
    public boolean emojiShowing = false;

    /**
     * Must be assigned before toggle, hide or an EditText click, or those calls throw
     * NullPointerException.
     */
    public ImageView emojiButton;

    public EmojiKeyboardController(AppCompatActivity activity) {
        inputMethodManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The activity layout must contain this id; the same id hosts EmojiconsFragment.
        emojiContainer = activity.findViewById(IdRes.emojicons);
        fragmentManager = activity.getSupportFragmentManager();
    }

    /**
     * Count number of code points in the specified string.
     *
     * @param string the specified string.
     * @return number of code points in the specified string.
     */
    public static int countCodePoints(String string) {
        int count = 0;
        for (int i = 0; i < string.length(); ) {
            int codePoint = string.codePointAt(i);
            // Steps over one or two chars so a surrogate pair counts once; e.g. "a😀" has length 3
            // but yields 2.
            i += Character.charCount(codePoint);
            count += 1;
        }
        return count;
    }

    /**
     * Toggle exclusive visibility between the keyboard/virtual-keyboard
     * layouts. One is visible then the other is hidden, back and forth.
     *
     * @param messageEditText The message enter box.
     */
    public void toggleEmojiKeyboard(View messageEditText) {
        if (!emojiShowing) {
            inputMethodManager.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
            // The keyboard is hidden first and the panel appears 100 ms later, so the two do not
            // show at once; Handler() needs a Looper on the calling thread.
            new Handler().postDelayed(this::showEmojiKeyboard, 100);
            emojiButton.setImageResource(DrawableIds.input_keypad);
            return;
        }

        // The panel is hidden before the keyboard is requested, so only one input is visible.
        hideEmojiKeyboard();
        inputMethodManager.showSoftInput(messageEditText, 0);
    }

    /**
     * Updates status of hiding emoji icon.
     */
    public void hideEmojiKeyboard() {
        emojiShowing = false;
        emojiContainer.setVisibility(View.GONE);
        emojiButton.setImageResource(DrawableIds.input_emoji);
    }

    /**
     * Click event of chat layout EditText to hide the emoji panel.
     *
     * @param messageEditText the EditText.
     */
    public void bindEditText(EditText messageEditText) {
        // A tap on the field only hides the panel, with the same state change as
        // hideEmojiKeyboard.
        messageEditText.setOnClickListener(view -> {
            if (emojiShowing) {
                emojiContainer.setVisibility(View.GONE);
                emojiButton.setImageResource(DrawableIds.input_emoji);
                emojiShowing = false;
            }
        });
    }

    /**
     * Show Emoji keyboard.
     */
    public final void showEmojiKeyboard() {
        // emojiAdded is set before the commit, so the fragment is added only once; later calls
        // just show the container.
        if (!emojiAdded) {
            emojiAdded = true;
            Fragment fragment = new EmojiconsFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("useSystemDefaults", false);
            fragment.setArguments(bundle);
            fragmentManager.beginTransaction()
                    .replace(
                            IdRes.emojicons,
                            fragment,
                            null)
                    .commit();
        }
        emojiShowing = true;
        emojiContainer.setVisibility(View.VISIBLE);
    }
}
