package app.chat.selection;

public interface ActionModeListener {
}
