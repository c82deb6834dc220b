/*
 * Dagger Android injector for GroupInfoActivity, with a nested factory that creates one per
 * activity instance.
 */
package app.di.modules;

import dagger.android.AndroidInjector;

import com.misarel.activities.GroupInfoActivity;

/** Injector for {@link GroupInfoActivity}. */
public interface GroupInfoActivityInjector extends AndroidInjector<GroupInfoActivity> {

  interface GroupInfoActivityInjectorFactory
      extends AndroidInjector.Factory<GroupInfoActivity> {}
}
