/*
 * Interface whose one method reports availability for a given Android Context.
 */
package app.playlist;

import android.content.Context;

public interface AdEligibility {
    boolean isAvailable(Context context);
}
