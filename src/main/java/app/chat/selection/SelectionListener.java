package app.chat.selection;

public interface SelectionListener {
}
