/*
 * Component factory that builds a new TranslateModelManager from the container's FirebaseApp on
 * each create call. The static field holds one shared factory instance.
 */
package translate;

import com.google.firebase.FirebaseApp;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ModelManagerFactory implements ComponentFactory {
    public static final ComponentFactory factory = new ModelManagerFactory();

    @Override
    public Object create(ComponentContainer container) {
        return new TranslateModelManager(
                container.get(FirebaseApp.class));
    }
}
