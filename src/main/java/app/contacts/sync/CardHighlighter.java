package app.contacts.sync;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import com.dralelix.wakanda.R;
import com.talvotra.utils.LogMessage;

import java.io.File;

/**
 * Pictures of cards for sharing: a view drawn into a bitmap (post cards, transaction receipts) and
 * handed to other apps, and the invite sent to contacts who are not users yet.
 */
public class CardHighlighter {
    private static final String TAG = "CardHighlighter";

    private static CardHighlighter instance;

    public static synchronized CardHighlighter getInstance() {
        if (instance == null) {
            instance = new CardHighlighter();
        }
        return instance;
    }

    /** Draws the view, at its laid-out size, into a new bitmap. */
    public Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves a picture of the view as "post<millis>.jpg" and opens the share chooser with it.
     * inCache true writes it to the external cache (post cards); false to the public Pictures
     * folder (receipts the user keeps; the transaction screen asks storage permissions first).
     */
    public static void shareScreenshot(View view, Context context, boolean inCache) {
        File dir = inCache ? context.getExternalCacheDir()
                : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        try {
            dir.mkdirs();
            File file = new File(dir, "post" + System.currentTimeMillis() + ".jpg");
            AvatarHelper.getInstance().saveBitmap(getInstance().getBitmapFromView(view), file.getPath());
            Uri uri = FileProvider.getUriForFile(context, context.getString(R.string.app_provider), file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, "Share image");
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (Exception e) {
            LogMessage.e(TAG, e);
        }
    }

    /** Opens the share chooser with a text inviting the contact to install the app. */
    public static void showInvite(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + ": market://details?id=" + context.getPackageName());
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.invite));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
