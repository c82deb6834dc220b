/*
 * Dagger Android injector for the messaging service class, with a nested factory that creates an
 * injector for one service instance.
 */
package app.di.modules;

import dagger.android.AndroidInjector;

import com.misarel.MyFirebaseMessagingService;

/** Injector for {@link MyFirebaseMessagingService}. */
public interface MyFirebaseMessagingServiceInjector extends AndroidInjector<MyFirebaseMessagingService> {

  interface MyFirebaseMessagingServiceInjectorFactory extends AndroidInjector.Factory<MyFirebaseMessagingService> {}
}
