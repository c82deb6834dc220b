package app.di.factories;

import java.util.Map;

import javax.inject.Provider;

import r.r.d0_2;

import v.b.c;

public final class ViewModelFactoryProvider implements c {
  public final Provider<Map<Class<? extends d0_2>, Provider<d0_2>>> providerMap;

  public ViewModelFactoryProvider(Provider<Map<Class<? extends d0_2>, Provider<d0_2>>> providerMap) {
    this.providerMap = providerMap;
  }

  @Override
  public Object get() {
    // The map is read on every call, so each factory sees the provider's current map.
    return new ViewModelFactory(providerMap.get());
  }
}
