package app.di.modules;

import app.chatrequest.PendingReqFragment;

/** Injector for {@link PendingReqFragment}. */
public interface PendingReqFragmentInjector extends v.a.a<PendingReqFragment> {

  /**
   * Declares no members; all behavior comes from the extended type.
   */
  interface PendingReqFragmentInjectorFactory extends v.a.a.a_2<PendingReqFragment> {}
}
