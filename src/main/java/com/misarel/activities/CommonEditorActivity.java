/*
 * Edits one piece of text in an emoji-capable field and hands it back to the calling screen.
 * onPostCreate reads the intent extras "title", "type", "text_count", "text" and "hint", then sets
 * the character limit and wires up the toolbar, the emoji keyboard controller and the click
 * handlers. The limit is enforced twice: by an input filter and by MaxLengthWatcher, which also
 * shows how many characters remain. onClick checks the trimmed text against rules chosen by
 * requestType. If the text passes, the screen finishes with RESULT_OK and the text under "title";
 * Cancel finishes with RESULT_CANCELED.
 */
package com.misarel.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talvotra.utils.Utils;

import chat.base.ChatBaseActivity;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.StringRes;
import app.call.EmojiKeyboardController;
import app.call.MaxLengthInputFilter;
import app.util2.AppUtilsKt;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconGridView;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Activity used to edit a status or a name in an emoji-capable edit text.
 */
public class CommonEditorActivity extends ChatBaseActivity implements
    View.OnClickListener, EmojiconGridView.OnEmojiconClickedListener,
    EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    /**
     * Instance of Editext.
     */
    public EmojiconEditText editText;

    /**
     * Maximum number of characters allowed.
     */
    public int maxCount;

    /**
     * View showing the remaining character count.
     */
    public TextView countView;

    /**
     * Request type ie for add subject or status.
     */
    public int requestType;

    /**
     * Emoji Controller.
     */
    public EmojiKeyboardController emojiPopup;

    /**
     * HANDLE TOUCH AND HIDE SOFT KEYBOARD.
     *
     * @param ev input motion
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every touch, before the touch is delivered: the soft keyboard is hidden for
        // whichever view has focus. getCurrentFocus can return null when nothing is focused, and
        // that value is passed on as it is.
        android.view.View v = getCurrentFocus();
        Utils.hideSoftInput(appContext, v);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Appends the chosen emoji to the edit text.
     */
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(editText, emojicon);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoji keyboard. Only a back press while the emoji keyboard is
        // closed leaves the screen.
        if (emojiPopup.emojiShowing) {
            emojiPopup.hideEmojiKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(final View view) {
        // Lets the emoji panel's backspace key delete from the same editText that emojis are
        // inserted into.
        EmojiconsFragment.backspace(editText);
    }

    @Override
    public void onClick(final View view) {
        boolean canProceed = false;
        String title = "";
        int viewId = view.getId();
        // Tapping the empty area around the field closes the emoji keyboard if it is open.
        if (viewId == IdRes.root_view) {
            if (emojiPopup.emojiShowing) {
                emojiPopup.hideEmojiKeyboard();
            }
        } else if (viewId == IdRes.text_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (viewId == IdRes.text_ok) {
            // The text is trimmed first, so input made only of spaces counts as empty.
            title = editText.getText().toString().trim();
            // requestType picks the check. Types 134, 2 and 4 only require non-empty text; type 3
            // also requires at least 3 characters. length() counts UTF-16 chars, so for type 3 "
            // ab " trims to "ab" (length 2) and triggers the too-short toast. Any other type falls
            // to default and leaves canProceed false, so OK does nothing. That includes 0, which
            // is used when the "type" extra is missing.
            switch (requestType) {
                case 134:
                    if (title.isEmpty()) {
                        AppUtilsKt.showToast(CommonEditorActivity.this, getString(StringRes.error_status_not_empty));
                    } else {
                        canProceed = true;
                    }
                    break;
                case 3:
                    if (title.isEmpty()) {
                        AppUtilsKt.showToast(CommonEditorActivity.this, getString(StringRes.txt_enter_valid_name));
                    } else if (title.length() < 3) {
                        AppUtilsKt.showToast(CommonEditorActivity.this, getString(StringRes.msg_user_name_short));
                    } else {
                        canProceed = true;
                    }
                    break;
                case 2:
                    if (title.isEmpty()) {
                        AppUtilsKt.showToast(CommonEditorActivity.this, getString(StringRes.txt_enter_valid_name));
                    } else {
                        canProceed = true;
                    }
                    break;
                case 4:
                    if (title.isEmpty()) {
                        AppUtilsKt.showToast(CommonEditorActivity.this, getString(StringRes.txt_enter_valid_busy_status));
                    } else {
                        canProceed = true;
                    }
                    break;
                default:
                    break;
            }
            if (canProceed) {
                // Returns the trimmed text under the "title" key.
                setResult(RESULT_OK, new Intent().putExtra("title", title));
                finish();
            }
        } else if (viewId == IdRes.image_smiley) {
            // Opens the emoji keyboard if it is closed and closes it if it is open, for editText.
            emojiPopup.toggleEmojiKeyboard(editText);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_common_editor);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the soft keyboard when the screen leaves the foreground. This only happens if the
        // input method is active and some view has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(
            Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (imm.isActive() && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Toolbar toolbar = findViewById(IdRes.toolbar);
        setSupportActionBar(toolbar);
        AppUtilsKt.setupToolbar(CommonEditorActivity.this, toolbar, getSupportActionBar(), "");
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        ImageView smileyView = findViewById(IdRes.image_smiley);
        RelativeLayout rootView = findViewById(IdRes.root_view);
        rootView.setOnClickListener(this);
        smileyView.setOnClickListener(this);
        // The controller is created here, so the back, click and resume handlers that read
        // emojiShowing depend on onPostCreate having run. The smiley icon is registered as its
        // toggle button.
        emojiPopup = new EmojiKeyboardController(this);
        emojiPopup.emojiButton = smileyView;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(Utils.returnEmptyStringIfNull(title));
        }
        requestType = intent.getIntExtra("type", 0);
        // Works out the limit. If "text_count" is present, its value is used and the fallback
        // defaults 30 and 139 are never reached. If it is absent, the limit is 30, except for type
        // 2, where it is 25. For example, type 2 with no extra gives 25, and type 3 with no extra
        // gives 30.
        maxCount = intent.getIntExtra("text_count", 30);
        if (intent.hasExtra("text_count")) {
            maxCount = intent.getIntExtra("text_count", 139);
        } else {
            if (requestType == 2) {
                maxCount = intent.getIntExtra("text_count", 25);
            }
        }
        findViewById(IdRes.text_cancel).setOnClickListener(this);
        findViewById(IdRes.text_ok).setOnClickListener(this);
        editText = findViewById(IdRes.edit_status);
        emojiPopup.bindEditText(editText);
        countView = findViewById(IdRes.status_count);
        // The filter caps input at maxCount. MaxLengthWatcher applies a second check using its own
        // character count.
        MaxLengthInputFilter[] filterArray = new MaxLengthInputFilter[1];
        filterArray[0] = new MaxLengthInputFilter(maxCount);
        editText.setFilters(filterArray);
        editText.addTextChangedListener(new MaxLengthWatcher());
        String existingText = intent.getStringExtra("text");
        String hint = intent.getStringExtra("hint");
        editText.setHint(Utils.returnEmptyStringIfNull(hint));
        // The existing text is set after the watcher is attached, so the counter shows the
        // remaining count from the start. The cursor is then moved to the end.
        editText.setText(Utils.returnEmptyStringIfNull(existingText));
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes sure the emoji keyboard is closed whenever the screen comes back to the
        // foreground.
        if (emojiPopup.emojiShowing) {
            emojiPopup.hideEmojiKeyboard();
        }
    }

    /**
     * Keeps a copy of the text before each edit. After the edit it shows maxCount minus the new
     * length, and restores the copy if the new length is over the limit.
     */
    public class MaxLengthWatcher
        implements TextWatcher {

        /**
         * Text before the latest change.
         */
        public String previousText;

        @Override
        public void beforeTextChanged(final CharSequence charSequence,
                                      final int start,
                                      final int count, final int after) {
            // Saves the text as it was before the edit, so afterTextChanged can restore it.
            previousText = String.valueOf(charSequence);
        }

        @Override
        public void onTextChanged(final CharSequence charSequence,
                                  final int start,
                                  final int before, final int count) {

        }

        @Override
        public void afterTextChanged(final Editable editable) {
            // Example: with maxCount 30 and a new length of 28, the counter shows 2. With a new
            // length of 31, it briefly shows -1 and then the text is restored.
            int newLen = EmojiKeyboardController.countCodePoints(editText.getText().toString());
            int count = maxCount - newLen;
            countView.setText(String.valueOf(count));
            if (newLen > maxCount) {
                // setText from inside afterTextChanged fires this watcher again with the restored
                // text. That second pass recalculates the counter.
                editText.setText(previousText);
                // setText moves the cursor, so it is put back at the end of the restored text.
                editText.setSelection(editText.getText().toString().length());
            }
        }
    }
}
