/*
 * Dagger factory that bundles the group-user manager, the vcard repository and the roster
 * repository into a new DatabaseManagers on each get call. get resolves the three providers in
 * that order and hands the values to the constructor in the same order, so a failure in an earlier
 * provider stops the later ones from being asked.
 */
package app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.chat.store.GroupUserManager;
import app.chat.store.RosterRepository;
import app.chat.store.VcardRepository;

import app.dashboard2.DatabaseManagers;

import javax.inject.Provider;

/** Provides {@link DatabaseManagers} for {@link DatabaseModule}. */
public final class GroupChatDatabaseModule implements Factory {
  public final DatabaseModule module;
  public final Provider<GroupUserManager> groupUserManagerProvider;
  public final Provider<VcardRepository> vcardProvider;
  public final Provider<RosterRepository> rosterProvider;

  /**
   * Stores the providers without calling them; all resolution is deferred to get.
   */
  public GroupChatDatabaseModule(DatabaseModule module, Provider<GroupUserManager> groupUserManagerProvider,
      Provider<VcardRepository> vcardProvider, Provider<RosterRepository> rosterProvider) {
    this.module = module;
    this.groupUserManagerProvider = groupUserManagerProvider;
    this.vcardProvider = vcardProvider;
    this.rosterProvider = rosterProvider;
  }

  @Override
  public Object get() {
    GroupUserManager groupUserManager = groupUserManagerProvider.get();
    VcardRepository vcardDatabaseManager = vcardProvider.get();
    RosterRepository rosterDatabaseManager = rosterProvider.get();
    // Arguments follow the DatabaseManagers constructor order: group users, then vcards, then
    // roster.
    DatabaseManagers managers = new DatabaseManagers(groupUserManager, vcardDatabaseManager, rosterDatabaseManager);
    // Throws NullPointerException with this message on a null result instead of injecting null.
    Preconditions.checkNotNull(managers, "Cannot return null from a non-@Nullable @Provides method");
    return managers;
  }
}
