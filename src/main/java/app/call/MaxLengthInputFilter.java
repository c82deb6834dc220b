package app.call;

import android.text.InputFilter;
import android.text.Spanned;

public class MaxLengthInputFilter implements InputFilter {

    public final int maxLength;

    public MaxLengthInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        final String dst = String.valueOf(dest);
        // Only the existing text is counted, in code points; e.g. max 10 with 11 code points
        // present gives -1 and rejects the input.
        int allowedLength = maxLength - EmojiKeyboardController.countCodePoints(String.valueOf(dst));

        if (allowedLength <= -1) return "";
        return source;
    }
}
