package com.misarel.utils;

import android.widget.TextView;

/**
 * Shows text that may hold emoji; emoji are Unicode characters, so the view draws them itself.
 */
public class EmojiUtils {

    public void setEmojiText(TextView textView, String text) {
        textView.setText(text);
    }
}
