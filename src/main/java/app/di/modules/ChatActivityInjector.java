/*
 * Dagger Android injector for ChatActivity, plus the factory that creates it per instance.
 */
package app.di.modules;

import dagger.android.AndroidInjector;

import com.misarel.newchat.ChatActivity;

/** Injector for {@link ChatActivity}. */
public interface ChatActivityInjector extends AndroidInjector<ChatActivity> {

  interface ChatActivityInjectorFactory extends AndroidInjector.Factory<ChatActivity> {}
}
