/*
 * Component factory that builds a new zzea from the container's Context on each create call. The
 * static factory field holds one shared instance of this stateless factory.
 */
package translate;

import android.content.Context;

import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzea;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ContextFactory implements ComponentFactory {
    public static final ComponentFactory factory = new ContextFactory();

    @Override
    public Object create(ComponentContainer container) {
        return new zzea(
                container.get(Context.class));
    }
}
