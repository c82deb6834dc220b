package app.chat.adapter2;

import android.view.LayoutInflater;
import android.widget.ImageView;

import app.contacts.MessageHelper;
import app.base.MediaMessageHelper;
import app.base.MisaRelApplication;

public class ImageClickHandler extends MessageHelper {
    public LayoutInflater layoutInflater;

    /**
     * Instantiates a new Message helper.
     *
     * @param layoutInflater the layout inflater
     */
    public ImageClickHandler(LayoutInflater layoutInflater) {
        this.layoutInflater = layoutInflater;
    }

    /**
     * Cancels the upload of the message when the image is clicked.
     *
     * @param mMessageID the message id
     * @param mImage     the image
     */
    @Override
    public void loadThumbnail(final String mMessageID, ImageView mImage) {
        mImage.setOnClickListener(v -> MediaMessageHelper.cancelUpload(MisaRelApplication.getAppContext(), mMessageID));
    }
}
