package app.data.api;

/**
 * One entry of the home drawer menu: its label and the number that identifies the entry.
 */
public class TextCounter {
    public String text;
    public int count;

    public String getText() {
        return text;
    }
}
