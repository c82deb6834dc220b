/*
 * Component factory that ignores its container and returns a new ModelStorage on each create call.
 * The static field holds one shared instance.
 */
package translate;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import sdk.platform.core.ml.language.translate.model.ModelStorage;

public final class TranslateEngineFactory implements ComponentFactory {

    public static final ComponentFactory factory = new TranslateEngineFactory();

    @Override
    public Object create(ComponentContainer container) {
        return new ModelStorage();
    }
}
