package app.di.modules;

import app.chat2.AttachmentPreviewFragment;

/** Injector for {@link AttachmentPreviewFragment}. */
public interface AttachmentPreviewFragmentInjector extends v.a.a<AttachmentPreviewFragment> {

  /**
   * Declares no members; all behavior comes from the extended type.
   */
  interface AttachmentPreviewFragmentInjectorFactory
      extends v.a.a.a_2<AttachmentPreviewFragment> {}
}
