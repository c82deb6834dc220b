/*
 * Dagger Android injector for PendingReqFragment, with a nested factory that creates one per
 * fragment instance.
 */
package app.di.modules;

import dagger.android.AndroidInjector;

import app.chatrequest.PendingReqFragment;

/** Injector for {@link PendingReqFragment}. */
public interface PendingReqFragmentInjector extends AndroidInjector<PendingReqFragment> {

  interface PendingReqFragmentInjectorFactory extends AndroidInjector.Factory<PendingReqFragment> {}
}
