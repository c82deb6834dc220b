package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

import com.google.firebase.FirebaseApp;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Stand-in for firebase-ml-natural-language-translate internals (not served): the translators of an app that model downloads concern. */
public class zzdx {
    private static final zzdx INSTANCE = new zzdx();
    public final Set<zzdv> translators = new CopyOnWriteArraySet<>();

    public static zzdx zzb(FirebaseApp app) {
        return INSTANCE;
    }

    public void zza(zzdv translator) {
        translators.add(translator);
    }

    public void zzd(zzdv translator) {
        translators.remove(translator);
    }
}
