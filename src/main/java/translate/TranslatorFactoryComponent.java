/*
 * Component factory that builds a Translator.TranslatorFactory from the container's FirebaseApp, a
 * provider of TranslatorRegistry and a zzdo taken from zzdo.zza. The static field holds one shared
 * instance.
 */
package translate;

import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzdo;
import com.google.firebase.FirebaseApp;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import sdk.platform.core.ml.language.translate.model.TranslatorRegistry;

public final class TranslatorFactoryComponent implements ComponentFactory {

    public static final ComponentFactory factory = new TranslatorFactoryComponent();

    @Override
    public Object create(ComponentContainer container) {
        // getProvider gives a Provider rather than a resolved registry, so the registry is looked
        // up only when the provider is asked for it.
        return new Translator.TranslatorFactory(
                container.get(FirebaseApp.class),
                container.getProvider(TranslatorRegistry.class),
                container.get(zzdo.zza.class).get(3)
        );
    }
}
