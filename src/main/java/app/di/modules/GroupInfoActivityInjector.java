package app.di.modules;

import com.misarel.activities.GroupInfoActivity;

/** Injector for {@link GroupInfoActivity}. */
public interface GroupInfoActivityInjector extends v.a.a<GroupInfoActivity> {

  /**
   * Declares no members; all behavior comes from the extended type.
   */
  interface GroupInfoActivityInjectorFactory
      extends v.a.a.a_2<GroupInfoActivity> {}
}
