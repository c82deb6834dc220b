package app.chat.selection;

import f.a.p0.callbacks.Callback;

public class SelectionHolder implements SelectionListener {

    public Callback messages;
}
