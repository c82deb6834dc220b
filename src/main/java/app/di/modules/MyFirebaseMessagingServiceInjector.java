package app.di.modules;

import com.misarel.MyFirebaseMessagingService;

/** Injector for {@link MyFirebaseMessagingService}. */
public interface MyFirebaseMessagingServiceInjector extends v.a.a<MyFirebaseMessagingService> {

  /**
   * Declares no members; all behavior comes from the extended type.
   */
  interface MyFirebaseMessagingServiceInjectorFactory extends v.a.a.a_2<MyFirebaseMessagingService> {}
}
