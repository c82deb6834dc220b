/*
 * Dagger Android injector for RecentMsgFragment, with a nested factory that creates one per
 * fragment instance.
 */
package app.di.modules;

import dagger.android.AndroidInjector;

import app.dashboard.chats.RecentMsgFragment;

/** Injector for {@link RecentMsgFragment}. */
public interface RecentMsgFragmentInjector extends AndroidInjector<RecentMsgFragment> {

  interface RecentMsgFragmentInjectorFactory extends AndroidInjector.Factory<RecentMsgFragment> {}
}
