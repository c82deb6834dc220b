package app.di.modules;

import com.misarel.activities.ImageViewActivity;

/** Injector for {@link ImageViewActivity}. */
public interface ImageViewActivityInjector extends v.a.a<ImageViewActivity> {

  /**
   * Declares no members; all behavior comes from the extended type.
   */
  interface ImageViewActivityInjectorFactory
      extends v.a.a.a_2<ImageViewActivity> {}
}
