/*
 * Dagger Android injector for AttachmentPreviewFragment, with a nested factory type that creates
 * an injector for a given fragment instance.
 */
package app.di.modules;

import dagger.android.AndroidInjector;

import app.chat2.AttachmentPreviewFragment;

/** Injector for {@link AttachmentPreviewFragment}. */
public interface AttachmentPreviewFragmentInjector extends AndroidInjector<AttachmentPreviewFragment> {

  interface AttachmentPreviewFragmentInjectorFactory
      extends AndroidInjector.Factory<AttachmentPreviewFragment> {}
}
