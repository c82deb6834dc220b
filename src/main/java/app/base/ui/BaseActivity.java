package app.base.ui;

import chat.base.ChatBaseActivity;

/**
 * Base of the app's activities: the chat base, whose hooks the screens override (login, profile,
 * roster and connection callbacks from the chat service).
 */
public class BaseActivity extends ChatBaseActivity {
}
