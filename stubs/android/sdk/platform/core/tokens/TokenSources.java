package sdk.platform.core.tokens;

/** Stand-in for a firebase-ml-natural-language-translate piece (not served; the project names it sdk.platform.core.tokens.TokenSources): the token sources of an app, by name. */
public interface TokenSources {
    TokenSource get(String name);
}
