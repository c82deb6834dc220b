package smartreply;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzh;
import com.google.android.gms.internal.firebase_ml_naturallanguage.zzq;
import com.google.android.gms.predictondevice.SmartReply;

/**
 * The smart-reply suggestion result with a score denoting the confidence.
 */
public class Suggestion {

    /**
     * The smart reply suggestion result.
     */
    public final String text;

    /**
     * The value denoting how confident the model is about this smart reply suggestion.
     */
    public final float confidence;

    /**
     * A null smartReply throws NullPointerException before any field is read. confidence is copied
     * as is, with no range check here.
     */
    public Suggestion(SmartReply smartReply) {
        Preconditions.checkNotNull(smartReply);
        text = zzq.zzc(smartReply.zze());
        confidence = smartReply.zzf();
    }

    @Override
    public String toString() {
        return zzh.zza(this)
                .zza("text", text)
                .zza("confidence", confidence)
                .toString();
    }
}
