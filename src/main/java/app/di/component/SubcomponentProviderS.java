/*
 * Hands out a new ConfigMembersInjectorFactory bound to its ApplicationComponent on every get, so
 * no two calls share an instance.
 */
package app.di.component;

import javax.inject.Provider;

public class SubcomponentProviderS implements Provider {

    public final ApplicationComponent component;

    public SubcomponentProviderS(ApplicationComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ConfigMembersInjectorFactory();
    }
}
