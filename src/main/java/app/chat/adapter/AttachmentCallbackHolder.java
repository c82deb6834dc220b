package app.chat.adapter;

import android.view.View;

/**
 * The callbacks of a row's four attachment slots; each slot's click listener calls its own one
 * with the view, the row position and the slot item's label.
 */
public class AttachmentCallbackHolder {
    public FirstAttachmentCallback firstCallback;
    public SecondAttachmentCallback secondCallback;
    public ThirdAttachmentCallback thirdCallback;
    public FourthAttachmentCallback fourthCallback;

    public interface FirstAttachmentCallback {
        void onAttachmentClick(View view, int position, String label);
    }

    public interface SecondAttachmentCallback {
        void onAttachmentClick(View view, int position, String label);
    }

    public interface ThirdAttachmentCallback {
        void onAttachmentClick(View view, int position, String label);
    }

    public interface FourthAttachmentCallback {
        void onAttachmentClick(View view, int position, String label);
    }
}
