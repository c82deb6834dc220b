package sdk.platform.core.ml.language.translate.model;

/** Stand-in for a firebase-ml-natural-language-translate piece (not served; the project names it sdk.platform.core.ml.language.translate.model.ModelStorage): where downloaded translation models are kept; none are, here. */
public class ModelStorage {
}
