package app.contacts.sync;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.talvotra.utils.LogMessage;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures made on the device: the round initial shown where a person or channel has no image,
 * and bitmaps written to files (screenshots shared with a post).
 */
public class AvatarHelper {
    private static final String TAG = "AvatarHelper";

    /** Circle colours; a name always gets the same one. */
    private static final int[] COLOURS = {0xFF1ABC9C, 0xFF3498DB, 0xFF9B59B6, 0xFFE67E22, 0xFFE74C3C, 0xFF607D8B};

    private static AvatarHelper instance;

    public static synchronized AvatarHelper getInstance() {
        if (instance == null) {
            instance = new AvatarHelper();
        }
        return instance;
    }

    /** A coloured circle with the name's first letter (upper case); "?" for an empty name. */
    public static Drawable createAvatar(String name) {
        String trimmed = name == null ? "" : name.trim();
        String letter = trimmed.isEmpty() ? "?" : trimmed.substring(0, 1).toUpperCase();
        int colour = COLOURS[Math.abs(trimmed.hashCode() % COLOURS.length)];
        return new LetterDrawable(letter, colour);
    }

    /** Writes the bitmap as a JPEG file at path; a failure is logged. */
    public void saveBitmap(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogMessage.e(TAG, e);
        }
    }

    private static final class LetterDrawable extends Drawable {
        private final String letter;
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        LetterDrawable(String letter, int colour) {
            this.letter = letter;
            circlePaint.setColor(colour);
            textPaint.setColor(0xFFFFFFFF);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circlePaint);
            textPaint.setTextSize(radius);
            float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(letter, bounds.exactCenterX(), baseline, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            circlePaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            circlePaint.setColorFilter(colorFilter);
            textPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
