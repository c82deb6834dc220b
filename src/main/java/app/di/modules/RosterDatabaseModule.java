/*
 * Dagger factory that builds a new RosterHolder around the repository taken from its roster
 * provider, producing one holder per get call.
 */
package app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.chat.store.RosterRepository;
import app.chat.store.VcardRepository;

import app.dashboard2.RosterHolder;

import javax.inject.Provider;

/** Provides {@link RosterHolder} for {@link DatabaseModule}. */
public final class RosterDatabaseModule implements Factory {
  public final DatabaseModule module;
  public final Provider<RosterRepository> rosterProvider;
  public final Provider<VcardRepository> vcardProvider;

  /**
   * Only stores the module and both providers; nothing is resolved until get runs.
   */
  public RosterDatabaseModule(DatabaseModule module, Provider<RosterRepository> rosterProvider,
      Provider<VcardRepository> vcardProvider) {
    this.module = module;
    this.rosterProvider = rosterProvider;
    this.vcardProvider = vcardProvider;
  }

  @Override
  public Object get() {
    // Pulled first, so if the roster provider throws, get stops before the vcard provider is
    // called.
    RosterRepository rosterDatabaseManager = rosterProvider.get();
    // The vcard manager is resolved but the holder only needs the roster manager.
    VcardRepository vcardDatabaseManager = vcardProvider.get();
    // A fresh holder is created per call even if the roster provider returns a shared repository.
    RosterHolder holder = new RosterHolder(rosterDatabaseManager);
    // Throws NullPointerException with this message if the holder is null, so a null is never
    // injected.
    Preconditions.checkNotNull(holder, "Cannot return null from a non-@Nullable @Provides method");
    return holder;
  }
}
