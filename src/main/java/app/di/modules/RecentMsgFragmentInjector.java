package app.di.modules;

import app.dashboard.chats.RecentMsgFragment;

/** Injector for {@link RecentMsgFragment}. */
public interface RecentMsgFragmentInjector extends v.a.a<RecentMsgFragment> {

  /**
   * Declares no members; all behavior comes from the extended type.
   */
  interface RecentMsgFragmentInjectorFactory extends v.a.a.a_2<RecentMsgFragment> {}
}
