package sdk.platform.core.ml.language.translate.model;

import com.google.firebase.FirebaseApp;

/** Stand-in for a firebase-ml-natural-language-translate piece (not served; the project names it sdk.platform.core.ml.language.translate.model.TranslatorRegistry): the model files of an app's translators. */
public class TranslatorRegistry {
    public final FirebaseApp app;
    public final ModelStorage storage;

    public TranslatorRegistry(FirebaseApp app, ModelStorage storage) {
        this.app = app;
        this.storage = storage;
    }
}
