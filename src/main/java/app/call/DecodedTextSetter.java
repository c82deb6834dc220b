package app.call;

import com.misarel.views.CustomTextView;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.Utils;

public class DecodedTextSetter {

    /**
     * Sets the decoded text to the provided view.
     *
     * @param view        the view.
     * @param messageBody the encoded message string.
     */
    public void setDecodedText(CustomTextView view, String messageBody) {
        // Any decode failure is logged, and the view keeps its previous text.
        try {
            String decodedText = Utils.getUtfDecodedText(messageBody);
            view.setText(decodedText);
        } catch (Exception e) {
            LogMessage.e(e);
        }
    }
}
