/*
 * Wraps a CaptioningManager and converts an ARGB color int to an opacity percent. The unsigned
 * shift takes the top 8 alpha bits, 0 to 255, and integer division scales them to 0 to 100: alpha
 * 0x80 gives 128*100/255 = 50.
 */
package f.b0.a.captioning;

import android.view.accessibility.CaptioningManager;

public final class CaptioningHelper {
    public CaptioningManager manager;

    public CaptioningHelper(CaptioningManager captioningManager) {
        this.manager = captioningManager;
    }

    public static int alphaToPercent(int opacity) {
        return ((opacity >>> 24) * 100) / 255;
    }
}
