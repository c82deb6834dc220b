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
        // The kept text and the new input are counted, in code points; input that would exceed
        // the maximum is rejected.
        int allowedLength = maxLength - EmojiKeyboardController.countCodePoints(dst.substring(0, dstart) + dst.substring(dend));
        int addedLength = EmojiKeyboardController.countCodePoints(String.valueOf(source.subSequence(start, end)));

        if (addedLength > 0 && addedLength > allowedLength) return "";
        return source;
    }
}
