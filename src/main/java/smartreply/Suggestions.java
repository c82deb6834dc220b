/*
 * Wraps the smart reply results as an unmodifiable list of Suggestion. The no-argument constructor
 * serves the unsupported-language path in LanguageIdContinuation. The other constructor converts
 * an engine result, keeping replies only when its status is 0.
 */
package smartreply;

import com.google.android.gms.internal.firebase_ml_naturallanguage.zzh;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzt;
import com.google.android.gms.predictondevice.SmartReply;
import com.google.android.gms.predictondevice.SmartReplyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of {@link Suggestion} as prediction results.
 */
public class Suggestions {

    public final List<Suggestion> suggestions;

    /**
     * Takes its list from zzt.zzm(). LanguageIdContinuation uses this constructor when the
     * language is not English.
     */
    public Suggestions() {
        suggestions = zzt.zzm();
    }

    public Suggestions(SmartReplyResult smartReplyResult) {
        ArrayList suggestionList = new ArrayList();
        // Any nonzero status, or a null reply array, leaves the list with no entries. Each reply
        // is otherwise converted in array order.
        if (smartReplyResult.getStatus() == 0) {
            SmartReply[] smartReplyArray = smartReplyResult.zzg();
            if (smartReplyArray != null) {
                for (SmartReply smartReply : smartReplyArray) {
                    suggestionList.add(new Suggestion(smartReply));
                }
            }
        }
        // An unmodifiable view, so callers cannot add or remove suggestions.
        suggestions = Collections.unmodifiableList(suggestionList);
        suggestionList.isEmpty();
        smartReplyResult.getStatus();
    }

    @Override
    public String toString() {
        return zzh.zza(this)
                .zza("suggestions", suggestions.toArray())
                .toString();
    }
}
