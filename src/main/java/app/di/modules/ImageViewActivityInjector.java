/*
 * Dagger Android injector for ImageViewActivity, with a nested factory that creates one per
 * activity instance.
 */
package app.di.modules;

import dagger.android.AndroidInjector;

import com.misarel.activities.ImageViewActivity;

/** Injector for {@link ImageViewActivity}. */
public interface ImageViewActivityInjector extends AndroidInjector<ImageViewActivity> {

  interface ImageViewActivityInjectorFactory
      extends AndroidInjector.Factory<ImageViewActivity> {}
}
