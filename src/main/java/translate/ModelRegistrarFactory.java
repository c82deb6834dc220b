/*
 * Component factory that builds a new TranslatorRegistry on each create call. It needs the
 * container to supply both a FirebaseApp and a ModelStorage, so ModelStorage must also be
 * registered as a component.
 */
package translate;

import com.google.firebase.FirebaseApp;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import sdk.platform.core.ml.language.translate.model.ModelStorage;
import sdk.platform.core.ml.language.translate.model.TranslatorRegistry;

public final class ModelRegistrarFactory implements ComponentFactory {

    public static final ComponentFactory factory = new ModelRegistrarFactory();

    @Override
    public Object create(ComponentContainer container) {
        return new TranslatorRegistry(
                container.get(FirebaseApp.class),
                container.get(ModelStorage.class)
        );
    }
}
