package sdk.platform.core.tokens;

import com.google.android.gms.tasks.Task;

/** Stand-in for a firebase-ml-natural-language-translate piece (not served; the project names it sdk.platform.core.tokens.TokenSource): gives the token a model download is made with. */
public interface TokenSource {
    Task getToken();
}
