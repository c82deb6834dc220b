package sdk.platform.core.ml.common.model;

import com.google.firebase.FirebaseApp;

import java.util.Set;

/** Stand-in for a firebase-ml-natural-language-translate piece (not served; the project names it sdk.platform.core.ml.common.model.ModelManager): the model manager of an app, with its local and remote model sets. */
public class ModelManager {
    public final FirebaseApp app;
    public final Set localModels;
    public final Set remoteModels;
    public boolean initialized;

    public ModelManager(FirebaseApp app, Set localModels, Set remoteModels) {
        this.app = app;
        this.localModels = localModels;
        this.remoteModels = remoteModels;
    }

    public void initialize(FirebaseApp app) {
        initialized = true;
    }
}
