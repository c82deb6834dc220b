package ads.player.events.types;

import app.model.Notice;

/**
 * An error event of the web player: its message and the code of the recorded exception (-1: none).
 */
public final class ErrorCodeEvent implements Notice {
    public final int code;
    public final String message;

    public ErrorCodeEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
