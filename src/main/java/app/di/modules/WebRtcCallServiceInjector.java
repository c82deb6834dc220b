package app.di.modules;

import com.misarel.call.WebRtcCallService;

/** Injector for {@link WebRtcCallService}. */
public interface WebRtcCallServiceInjector extends v.a.a<WebRtcCallService> {

  /**
   * Declares no members; all behavior comes from the extended type.
   */
  interface WebRtcCallServiceInjectorFactory extends v.a.a.a_2<WebRtcCallService> {}
}
