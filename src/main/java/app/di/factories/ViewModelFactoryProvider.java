/*
 * Dagger factory that, on each get, resolves the current map from ViewModel classes to their
 * providers and wraps it in a new ViewModelFactory.
 */
package app.di.factories;

import java.util.Map;

import javax.inject.Provider;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

public final class ViewModelFactoryProvider implements Factory {
  public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerMap;

  public ViewModelFactoryProvider(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerMap) {
    this.providerMap = providerMap;
  }

  @Override
  public Object get() {
    // The map is fetched at call time rather than in the constructor, so each factory sees the
    // bindings present when it is built.
    return new ViewModelFactory(providerMap.get());
  }
}
