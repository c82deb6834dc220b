package app.di.modules;

import com.misarel.newchat.ChatActivity;

/** Injector for {@link ChatActivity}. */
public interface ChatActivityInjector extends v.a.a<ChatActivity> {

  /**
   * Declares no members; all behavior comes from the extended type.
   */
  interface ChatActivityInjectorFactory extends v.a.a.a_2<ChatActivity> {}
}
