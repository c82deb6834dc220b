/*
 * Dagger Android injector for the call service class, with a nested factory that creates one per
 * service instance.
 */
package app.di.modules;

import dagger.android.AndroidInjector;

import com.misarel.call.WebRtcCallService;

/** Injector for {@link WebRtcCallService}. */
public interface WebRtcCallServiceInjector extends AndroidInjector<WebRtcCallService> {

  interface WebRtcCallServiceInjectorFactory extends AndroidInjector.Factory<WebRtcCallService> {}
}
