package app.di.modules;

import app.calllog.CallLogsFragment;

/** Injector for {@link CallLogsFragment}. */
public interface CallLogsFragmentInjector extends v.a.a<CallLogsFragment> {

  /**
   * Declares no members; all behavior comes from the extended type.
   */
  interface CallLogsFragmentInjectorFactory extends v.a.a.a_2<CallLogsFragment> {}
}
