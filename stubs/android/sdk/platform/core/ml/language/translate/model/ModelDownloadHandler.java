package sdk.platform.core.ml.language.translate.model;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import sdk.platform.core.tokens.TokenSource;

/** Stand-in for a firebase-ml-natural-language-translate piece (not served; the project names it sdk.platform.core.ml.language.translate.model.ModelDownloadHandler): runs once the download token is there; no model service is reachable, so it downloads nothing and passes the token on. */
public class ModelDownloadHandler implements Continuation {
    public final TokenSource source;

    public ModelDownloadHandler(TokenSource source) {
        this.source = source;
    }

    @Override
    public Object then(Task task) {
        return task.isSuccessful() ? task.getResult() : null;
    }
}
